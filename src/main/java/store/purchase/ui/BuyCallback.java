/*
 * Turns the outcome of the purchase started in InventoryBuyScreenImpl.paint into dialogs and
 * callback calls. Each of the three outcomes first dismisses the progress dialog. A cancel reports
 * onAbort to the screen's callback at once. A success shows a message dialog whose close, through
 * BuySuccessCallback, reports onReady. An error shows an error dialog whose close, through
 * BuyFailureCallback, reports onAbort.
 */
package store.purchase.ui;

import app.logging.Logs;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.ProgressDialog;
import app.ui.state.MessageType;
import store.inventory.Inventory;
import store.purchase.ui.InventoryBuyScreen.InventoryBuyScreenImpl;

public class BuyCallback implements Inventory.InventoryListener {
    /**
     * Cast to ProgressDialog on every outcome, so this must be the progress dialog created in
     * paint.
     */
    public final Dialogs.Progress session;
    public final InventoryBuyScreenImpl owner;

    public BuyCallback(InventoryBuyScreenImpl parent, Dialogs.Progress s) {
        this.owner = parent;
        this.session = s;
    }

    @Override
    public void onCancel() {
        Logs.debug("XUInventoryBuy.open(...)/handleAbort()");
        ((ProgressDialog) session).dismiss();
        InventoryBuyScreenImpl.getListener(owner).onAbort();
    }

    @Override
    public void onSuccess() {
        Logs.debug("XUInventoryBuy.open(...)/handleReady()");
        ((ProgressDialog) session).dismiss();
        Dialogs.show(
                MessageType.SUCCESS,
                PhoneNumberFacade.normalize("PurchaseCompleted[i18n]: Purchase Completed"),
                PhoneNumberFacade.normalize("PurchaseCompletedAppliedETC[i18n]: Your purchase has been successfully applied to your account. Thank you for your patronage :-)"),
                new BuySuccessCallback(this)
        );
    }

    @Override
    public void onError(Exception e) {
        Logs.debug("XUInventoryBuy.open(...)/handleError(e=" + e + ")");
        ((ProgressDialog) this.session).dismiss();
        Dialogs.showError(e, new BuyFailureCallback(this));
    }
}
