/*
 * Tracks the cashier store's lifecycle for an Inventory and routes its events into the inventory's
 * pending callbacks. Install results (handleInstall, onError) work on the pending install action
 * under Inventory.getLock. Restore results (onStarted, onFailure, and PurchaseResultCallback after
 * onPurchases) work on the pending Boolean callback under Inventory.getRestoreLock. In each case
 * the pending value is read and cleared inside the lock and invoked after it, so only one event
 * completes a given callback. Single pending purchases go through callAddBargain with a
 * PendingPurchaseApplyCallback.
 */
package store.inventory;

import app.logging.Logs;
import app.render.task.Action;
import app.render.task.Callback;
import app.shop.model.Purchase;
import app.shop.model.Store;

public class CashierInstallListener implements Store.StoreObserver {

    public final Inventory inventory;

    public CashierInstallListener(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public void onStarted() {
        Callback<Boolean> callback;
        // Take-and-clear under the restore lock means a later onFailure or restore result finds
        // null and skips the call. The callback itself runs after the lock is released.
        synchronized (Inventory.getRestoreLock(inventory)) {
            callback = Inventory.getPendingCallbacks(inventory);
            Inventory.setPendingCallbacks(inventory, null);
        }
        if (callback != null) {
            // false is reported here, while PurchaseResultCallback reports true once restored
            // purchases are processed.
            callback.onSuccess(false);
        }
    }

    @Override
    public void onFailure(Exception error) {
        Callback<Boolean> callback;
        synchronized (Inventory.getRestoreLock(inventory)) {
            callback = Inventory.getPendingCallbacks(inventory);
            Inventory.setPendingCallbacks(inventory, null);
        }
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public void onError(Exception error) {
        Action callback;
        // This uses the install lock, not the restore lock. That keeps the install state separate
        // from the pending restore callback.
        synchronized (Inventory.getLock(inventory)) {
            callback = Inventory.getPendingInstall(inventory);
            Inventory.setPendingInstall(inventory, null);
            // Clearing the pending install and the listener and marking the inventory installable
            // again lets a new installation start after this error.
            Inventory.setInstallable(inventory, true);
            Inventory.setCashierListener(inventory, null);
        }
        Logs.error("Inventory: cashier installation error.", error);
        callback.onError(error);
    }

    @Override
    public void handleInstall() {
        Action callback;
        synchronized (Inventory.getLock(inventory)) {
            callback = Inventory.getPendingInstall(inventory);
            Inventory.setPendingInstall(inventory, null);
            // If the cashier was already installed, this listener detaches itself from the cashier
            // and is forgotten. Otherwise the installed flag is set and the listener stays
            // registered.
            if (inventory.cashierInstalled) {
                Inventory.getCashier(inventory).removeObserver(Inventory.getCashierListener(inventory));
                Inventory.setCashierListener(inventory, null);
            } else {
                Inventory.setCashierInstalled(inventory, true);
            }
        }
        Logs.info("Inventory: cashier successfully installed!");
        callback.onDone();
    }

    @Override
    public void onPurchases(Purchase... purchases) {
        // Restored purchases are applied through callExeRestore. Its outcome completes the pending
        // restore callback via PurchaseResultCallback.
        Inventory.callExeRestore(inventory, new PurchaseResultCallback(this), purchases);
    }

    @Override
    public void onPurchased(Purchase purchase) {
        Logs.info("Inventory: pending purchase \"" + purchase + "\" received.");
        // A null purchase is logged but never applied.
        if (purchase != null) {
            Inventory.callAddBargain(inventory, new PendingPurchaseApplyCallback(this, purchase), purchase);
        }
    }
}
