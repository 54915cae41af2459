/*
 * Completes a pending restore after restored purchases are processed. On success the pending
 * Boolean callback gets true, and on error it gets the error.
 */
package store.inventory;

import app.render.task.Action;
import app.render.task.Callback;

public class PurchaseResultCallback extends Action {

    public final CashierInstallListener owner;

    public PurchaseResultCallback(CashierInstallListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        Callback<Boolean> callback;
        // This follows the same take-and-clear under the restore lock as CashierInstallListener.
        // Whichever of them runs first completes the callback, and the other finds null.
        synchronized (Inventory.getRestoreLock(owner.inventory)) {
            callback = Inventory.getPendingCallbacks(owner.inventory);
            Inventory.setPendingCallbacks(owner.inventory, null);
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    @Override
    public void onError(Exception error) {
        Callback<Boolean> callback;
        synchronized (Inventory.getRestoreLock(owner.inventory)) {
            callback = Inventory.getPendingCallbacks(owner.inventory);
            Inventory.setPendingCallbacks(owner.inventory, null);
        }
        if (callback != null) {
            callback.onError(error);
        }
    }
}
