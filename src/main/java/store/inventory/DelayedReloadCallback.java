package store.inventory;

import app.render.task.Action;
import app.render.task.DelayedWorker;

/**
 * Subscribes the inventory again once the delay has passed.
 */
public class DelayedReloadCallback extends DelayedWorker {
	public final InventoryManager inventory;
	public final Action callback;

	public DelayedReloadCallback(InventoryManager inventory, long delay, Action callback) {
		super(delay);
		this.inventory = inventory;
		this.callback = callback;
	}

	@Override
	public void onReady() {
		inventory.subscribe(callback);
	}
}
