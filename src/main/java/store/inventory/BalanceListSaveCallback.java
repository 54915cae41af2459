package store.inventory;

import app.render.task.Action;

/**
 * Passes on the outcome of writing the balance file.
 */
public class BalanceListSaveCallback extends Action {
	public final InventoryManager inventory;
	public final Action callback;

	public BalanceListSaveCallback(InventoryManager inventory, Action callback) {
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
