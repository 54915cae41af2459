package store.inventory;

import app.render.task.Action;

/**
 * Once installation succeeds, hands off to Inventory.callInstallCashier. Errors go straight to the
 * wrapped callback.
 */
public class CashierInstallCallback extends Action {

    public final Inventory inventory;
    public final Action callback;

    public CashierInstallCallback(Inventory inventory, Action callback) {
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
