package store.inventory;

import app.render.task.Action;

/**
 * Passes on the outcome of storing the loaded purchases.
 */
public class BalanceSaveFallbackCallback extends Action {
	public final InventoryManager inventory;
	public final Action callback;

	public BalanceSaveFallbackCallback(InventoryManager inventory, Action callback) {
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
