package store.inventory;

import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.Action;

/**
 * Logs how long a refresh of the inventory took, then passes the outcome on.
 */
public class TimestampedCallback extends Action {
	public final InventoryManager inventory;
	public final long startTime;
	public final Action callback;

	public TimestampedCallback(InventoryManager inventory, long startTime, Action callback) {
		this.inventory = inventory;
		this.startTime = startTime;
		this.callback = callback;
	}

	@Override
	public void onDone() {
		Logs.debug("InventoryExtern: refreshed in " + (AppContext.get().getCurrentTime() - startTime) + " ms.");
		callback.onDone();
	}

	@Override
	public void onError(Exception err) {
		callback.onError(err);
	}
}
