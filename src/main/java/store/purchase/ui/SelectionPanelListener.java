/*
 * Relays a selection panel's confirm and dismiss events to the listener of the
 * ProductSelectionDialog it was built for, and does nothing while that listener is null.
 */
package store.purchase.ui;

public class SelectionPanelListener implements ProductSelectionDialog.Panel.Listener {
	public final ProductSelectionDialog dialog;

	public SelectionPanelListener(final ProductSelectionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onConfirmed() {
		if(ProductSelectionDialog.listenerOf(this.dialog) != null) {
			ProductSelectionDialog.listenerOf(this.dialog).onConfirmed();
		}
	}

	@Override
	public void onDismissed() {
		if(ProductSelectionDialog.listenerOf(this.dialog) != null) {
			ProductSelectionDialog.listenerOf(this.dialog).onDismissed();
		}
	}
}
