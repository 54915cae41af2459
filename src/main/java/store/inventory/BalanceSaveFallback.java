package store.inventory;

import app.render.task.Action;

/**
 * Refreshes the purchases once the billing store has recorded a purchase.
 */
public class BalanceSaveFallback extends Action {
	public final InventoryManager inventory;
	public final Action callback;

	public BalanceSaveFallback(InventoryManager inventory, Action callback) {
		this.inventory = inventory;
		this.callback = callback;
	}

	@Override
	public void onDone() {
		inventory.refreshPurchases(callback);
	}

	@Override
	public void onError(Exception err) {
		callback.onError(err);
	}
}
