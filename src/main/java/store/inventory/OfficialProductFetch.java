package store.inventory;

import app.render.task.Callback;

/**
 * Puts the product the billing store found for the code in front of the requested ones and queries
 * them all.
 */
public class OfficialProductFetch extends Callback<Purchase2.PurchaseId> {
	public final InventoryManager inventory;
	public final String code;
	public final Callback<Product[]> callback;
	public final Purchase2.PurchaseId[] products;

	public OfficialProductFetch(InventoryManager inventory, String code, Callback<Product[]> callback, Purchase2.PurchaseId[] products) {
		this.inventory = inventory;
		this.code = code;
		this.callback = callback;
		this.products = products;
	}

	@Override
	public void onSuccess(Purchase2.PurchaseId product) {
		inventory.queryItemsById(callback, product, products);
	}

	@Override
	public void onError(Exception err) {
		callback.onError(err);
	}
}
