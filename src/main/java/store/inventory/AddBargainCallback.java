/*
 * Bridges the asynchronous purchase started by Inventory.addBargain back to its polling caller:
 * each outcome is stored as TRUE or FALSE in the shared one-slot array under the given lock, then
 * forwarded to the wrapped action.
 */
package store.inventory;

import app.logging.Logs;
import app.render.task.Action;

public class AddBargainCallback extends Action {
	public final Inventory inventory;
	public final Object lock;
	public final Boolean[] results;
	public final Action callback;

	public AddBargainCallback(Inventory inventory, Object lock, Boolean[] results, Action callback) {
		this.inventory = inventory;
		this.lock = lock;
		this.results = results;
		this.callback = callback;
	}

	@Override
	public void onDone() {
		Logs.debug("Inventory.addBargain: SUCCESS");
		synchronized (lock) {
			results[0] = Boolean.TRUE;
		}
		// The result is stored before forwarding, so a waiting caller is released even if the
		// wrapped action throws.
		callback.onDone();
	}

	@Override
	public void onError(Exception err) {
		Logs.debug("Inventory.addBargain: FAILURE.", err);
		synchronized (lock) {
			results[0] = Boolean.FALSE;
		}
		callback.onError(err);
	}
}
