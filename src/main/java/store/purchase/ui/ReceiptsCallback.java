/*
 * Filters a loaded product list against the user's receipts and opens the product selection dialog
 * with what remains. Disabled products are dropped. CONSUMABLE_NOT products are kept only when the
 * matching receipt does not have time remaining. Every other enabled product is kept.
 */
package store.purchase.ui;

import java.util.ArrayList;
import java.util.List;

import app.render.task.Callback;
import app.id.Box;
import app.id.IdList;
import store.inventory.CachedBalance;
import store.inventory.Product;
import store.inventory.Purchase2;
import app.ui.layouts.Dialogs;
import app.ui.menu2.TextInput;

public class ReceiptsCallback extends Callback.Base {
	public final ProductLoadCallback loader;
	public final IdList receipts;

	public ReceiptsCallback(final ProductLoadCallback productLoadCallback, final IdList receipts) {
		this.loader = productLoadCallback;
		this.receipts = receipts;
	}

	public void handleProducts(final IdList<Product, Product.ProductId> list) {
		this.loader.progress.dismiss();

		List<Product> products = new ArrayList<>((int)list.size());
		// Sizes are longs cast to int, so the loops cover only lists that fit in an int.
		for(int i = 0; (long)i < list.size(); ++i) {
			final Product product = (Product)list.get((long)i);
			if(product.isEnabledFlag()) {
				// non-consumable products are only offered while they are not owned yet
				if(product.getPriceValue().getType() == Purchase2.ProductType.CONSUMABLE_NOT) {
					boolean owned = false;
					// Only the first receipt whose product equals the price value decides the
					// outcome. An expired match leaves owned false, so the product stays in the
					// list; with no match at all, owned also stays false.
					for(int j = 0; (long)j < this.receipts.size(); ++j) {
						final CachedBalance receipt = (CachedBalance)this.receipts.get((long)j);
						if(((Box)receipt.getProduct()).equals(product.getPriceValue())) {
							owned = receipt.hasTimeRemaining();
							break;
						}
					}
					if(!owned) {
						products.add(product);
					}
					continue;
				}
				products.add(product);
			}
		}
		// Unlike PurchaseLoadCallback, this call passes no history but does pass the loader's
		// listener.
		ProductSelectionDialog.show(products.toArray(new Product[products.size()]), null, this.loader.listener, this.loader.base);
	}

	public void onSuccess(final Object x0) {
		this.handleProducts((IdList)x0);
	}

	public void onError(final Exception e) {
		this.loader.progress.dismiss();
		Dialogs.showError(e, new ReceiptErrorHandler(this));
	}
}
