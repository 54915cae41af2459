package store.purchase.ui;

import store.inventory.Product;

/**
 * Forwards a saved product to the admin dialog's listener, if one is set.
 */
public class AdminEditorListener implements ProductAdminDialog.Editor.Listener {
	public final ProductAdminDialog dialog;

	public AdminEditorListener(final ProductAdminDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onProductSaved(final Product product) {
		if(ProductAdminDialog.listenerOf(this.dialog) != null) {
			ProductAdminDialog.listenerOf(this.dialog).onProductSaved(product);
		}
	}
}
