package store.inventory;

import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.Action;
import app.shop.model.Purchase;

/**
 * Applies a pending purchase, then finishes any pending restore and queues the user
 * notification.
 */
public class PendingPurchaseApplyCallback extends Action.ThreadSafeAction {

    public final Purchase pendingPurchase;
    public final CashierInstallListener owner;

    public PendingPurchaseApplyCallback(CashierInstallListener owner, Purchase pendingPurchase) {
        this.owner = owner;
        this.pendingPurchase = pendingPurchase;
    }

    @Override
    public void handleDone() {
        // Finishes the pending restore and clears it once, so a later completion does not
        // finish a stale action.
        if (Inventory.getPendingRestore(owner.inventory) != null) {
            Inventory.getPendingRestore(owner.inventory).onDone();
            Inventory.setPendingRestore(owner.inventory, null);
        }
        // The notification waits in PendingPurchaseCompletion until a session is active.
        AppContext.get().submit(new PendingPurchaseCompletion(this));
    }

    @Override
    public void handleError(Exception error) {
        Logs.error("Inventory: Error applying pending purchase.", error);
    }
}
