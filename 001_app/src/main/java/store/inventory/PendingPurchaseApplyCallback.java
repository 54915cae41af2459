package store.inventory;

import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.Action;
import app.shop.model.Purchase;
import app.ui.control.ButtonControl;

/**
 * Applies a pending purchase, then refreshes any pending restore control and queues the user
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
        // Refreshes the pending restore control and clears it once, so a later completion does not
        // refresh a stale control.
        if (Inventory.getPendingRestore(owner.inventory) != null) {
            ((ButtonControl) Inventory.getPendingRestore(owner.inventory)).refresh();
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
