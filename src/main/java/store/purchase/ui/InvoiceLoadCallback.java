/*
 * Receives the user's purchase list from the CashStore, closes the progress dialog and sorts the
 * list newest first. It then pairs each purchase with a Purchase2 looked up from the shop
 * presenter's cashier and attaches a new InvoiceListScreen showing both. On error it closes the
 * dialog and shows the error.
 */
package store.purchase.ui;

import app.id.IdList;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.game.context.GameContext;
import app.render.task.Callback;
import store.inventory.InventoryManager;
import store.inventory.Purchase;
import store.inventory.Purchase2;

public final class InvoiceLoadCallback extends Callback.Adapter<IdList<Purchase, Purchase.PurchaseId>> {

    /**
     * client to look up the product infos
     */
    private final GameContext client;

    public InvoiceLoadCallback(Dialogs.Progress progress, GameContext client) {
        super();
        this.progress = progress;
        this.client = client;
    }

    /**
     * progress dialog to close
     */
    private final Dialogs.Progress progress;

    @Override
    public void onSuccess(IdList<Purchase, Purchase.PurchaseId> list) {
        // Hiding the dialog first means it is closed even if sorting or a lookup throws
        // afterwards.
        progress.hide();
        list.sort(new DescendingPriceComparator(this));

        // collect the sorted purchases with their infos and show the listing screen
        Purchase[] purchases = new Purchase[(int) list.size()];
        list.toArray(purchases);

        Purchase[] sorted = purchases;
        Purchase2[] infos = new Purchase2[sorted.length];
        for (int i = 0; i < sorted.length; i++) {
            Purchase purchase = sorted[i];
            // The cashier must be an InventoryManager or the cast throws. Each purchase's price
            // value is the lookup key, and infos[i] stays aligned with sorted[i].
            Purchase2 info = ((InventoryManager) client.getShopPresenter().getCashier()).getProduct(purchase.getPrice());
            infos[i] = info;
        }

        InvoiceListScreen screen = new InvoiceListScreen();
        screen.showInvoices(sorted, infos);
        LayoutFactory.getCachedPanel().attach(screen);
    }

    @Override
    public void onError(Exception e) {
        progress.hide();
        Dialogs.showError(e);
    }
}
