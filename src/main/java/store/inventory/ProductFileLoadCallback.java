package store.inventory;

import app.render.task.Action;

/**
 * Once the product file is loaded, loads the stored balances for those products.
 */
public class ProductFileLoadCallback extends Action {
	public final InventoryManager inventory;
	public final Action callback;

	public ProductFileLoadCallback(InventoryManager inventory, Action callback) {
		this.inventory = inventory;
		this.callback = callback;
	}

	@Override
	public void onDone() {
		inventory.loadBalanceFile(callback);
	}

	@Override
	public void onError(Exception err) {
		callback.onError(err);
	}
}
