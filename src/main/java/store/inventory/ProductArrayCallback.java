package store.inventory;

import app.id.IdList;
import app.render.task.Callback;

/**
 * Hands the products the billing store sent on as an array.
 */
public class ProductArrayCallback extends Callback<IdList<Product, Product.ProductId>> {
	public final InventoryManager inventory;
	public final Callback<Product[]> callback;

	public ProductArrayCallback(InventoryManager inventory, Callback<Product[]> callback) {
		this.inventory = inventory;
		this.callback = callback;
	}

	@Override
	public void onSuccess(IdList<Product, Product.ProductId> items) {
		Product[] array = new Product[(int) items.size()];
		items.toArray(array);
		callback.onSuccess(array);
	}

	@Override
	public void onError(Exception err) {
		callback.onError(err);
	}
}
