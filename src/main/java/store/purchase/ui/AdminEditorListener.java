/*
 * Relays a product from the bargain editor to the editor dialog's listener as onProductLoaded, and
 * drops it when the dialog has no listener set.
 */
package store.purchase.ui;

import store.inventory.Product;

public class AdminEditorListener implements BargainEditorPanel.BargainEditorBase.Listener {
	public final BargainEditorPanel dialog;

	public AdminEditorListener(final BargainEditorPanel dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onProduct(final Product product) {
		if(BargainEditorPanel.getListener(this.dialog) != null) {
			BargainEditorPanel.getListener(this.dialog).onProductLoaded(product);
		}
	}
}
