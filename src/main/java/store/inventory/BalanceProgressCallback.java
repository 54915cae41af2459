package store.inventory;

import app.render.task.Action;

/**
 * Runs when the billing store has answered a consume request for one product.
 */
public class BalanceProgressCallback extends Action {
	public final InventoryManager inventory;
	public final Action callback;
	public final String productId;

	public BalanceProgressCallback(InventoryManager inventory, Action callback, String productId) {
		this.inventory = inventory;
		this.callback = callback;
		this.productId = productId;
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
