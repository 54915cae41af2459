package store.inventory;

import app.render.task.Action;

/**
 * Passes on the outcome of writing the product file.
 */
public class ProductListSaveCallback extends Action {
	public final InventoryManager inventory;
	public final Action callback;

	public ProductListSaveCallback(InventoryManager inventory, Action callback) {
		this.inventory = inventory;
		this.callback = callback;
	}

	@Override
	public void onDone() {
		callback.onDone();
	}

	@Override
	public void onError(Exception err) {
		callback.onError(err);
	}
}
