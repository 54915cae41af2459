/*
 * Second step in loading products. It receives the balance history from the cash store and opens
 * the product selection dialog with the products fetched in the first step.
 */
package store.purchase.ui;

import app.render.task.Callback;
import store.inventory.Product;
import app.id.IdList;
import store.inventory.CachedBalance;
import app.ui.layouts.Dialogs;
import app.ui.menu2.TextInput;

public class PurchaseLoadCallback extends Callback.Base<IdList<CachedBalance, CachedBalance.Key>> {

	public final PurchaseCallbackLoader loader;
	public final Product[] products;

	public PurchaseLoadCallback(final PurchaseCallbackLoader purchaseCallbackLoader, final Product[] productsToBuy) {
		this.loader = purchaseCallbackLoader;
		this.products = productsToBuy;
	}

	@Override
	public void onSuccess(final IdList<CachedBalance, CachedBalance.Key> history) {
		// Progress is dismissed on both outcomes, because PurchaseCallbackLoader left it open for
		// this step.
		this.loader.progress.dismiss();
		// No listener is passed here, and the history goes in the second argument.
		ProductSelectionDialog.show(this.products, history, null, this.loader.base);
	}

	public void onError(final Exception e) {
		this.loader.progress.dismiss();
		Dialogs.showError(e, new PurchaseErrorHandler(this));
	}
}
