/*
 * Completes the restore requested by Inventory.queueCallback. Success closes the cashier. Failure
 * takes the queued callbacks out under the pending lock, clears them, and reports the error to
 * them.
 */
package store.inventory;

import app.render.task.Action;
import app.render.task.Callback;

public class PendingCallback extends Action {
	public final Inventory inventory;

	public PendingCallback(Inventory inventory) {
		this.inventory = inventory;
	}

	@Override
	public void onDone() {
		Inventory.getCashier(inventory).close();
	}

	@Override
	public void onError(Exception err) {
		Callback<Boolean> callbacks;
		synchronized (Inventory.getPendingLock(inventory)) {
			callbacks = Inventory.getPendingCallbacks(inventory);
			Inventory.setPendingCallbacks(inventory, null);
		}
		callbacks.onError(err);
	}
}
