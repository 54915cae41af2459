/*
 * Chains a cashier installation after a successful step: on success it calls
 * Inventory.callInstallCashier with the wrapped action, and on error it passes the error to that
 * action.
 */
package store.inventory;

import app.render.task.Action;

public class CashierRestoreCallback extends Action {

    public final Inventory inventory;
    public final Action callback;

    public CashierRestoreCallback(Inventory inventory, Action callback) {
        this.inventory = inventory;
        this.callback = callback;
    }

    @Override
    public void onDone() {
        Inventory.callInstallCashier(inventory, callback);
    }

    @Override
    public void onError(Exception error) {
        callback.onError(error);
    }
}
