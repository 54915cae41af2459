package store.purchase.ui;

import app.gear.client.tasks.Action;
import app.ui.container.anim.Animation;
import app.ui.layouts.Dialogs;
import app.ui.layout.split.Frame;

/**
 * Final step of saving a product: on success it notifies the listener and closes the window.
 */
public class ReceiptLoadCallback extends Action {
	public final ReceiptRefreshCallback refresh;

	public ReceiptLoadCallback(final ReceiptRefreshCallback receiptRefreshCallback) {
		this.refresh = receiptRefreshCallback;
	}

	public void onSuccess() {
		this.refresh.progress.dismiss();
		// The listener is notified before the window closes, and the progress indicator is
		// dismissed before either.
		ProductAdminDialog.Panel.listenerOf(this.refresh.owner.panel).onProductSaved(this.refresh.product);
		((Frame)ProductAdminDialog.Panel.windowOf(this.refresh.owner.panel)).close();
	}

	public void onError(final Exception e) {
		this.refresh.progress.dismiss();
		Dialogs.showError(e);
		// On failure the window returns to page 0 so the user can edit and save again.
		ProductAdminDialog.Panel.windowOf(this.refresh.owner.panel).setPage(0, Animation.DEFAULT);
	}
}
