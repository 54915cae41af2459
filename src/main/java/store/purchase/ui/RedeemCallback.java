/*
 * Last step of promo redemption, run after the inventory refresh. It dismisses the progress dialog
 * held by the RedeemTask, then shows either a success message or the error.
 */
package store.purchase.ui;

import app.phone.util.PhoneNumberFacade;
import app.render.task.Action.ThreadSafeAction;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.ProgressDialog;
import app.ui.state.MessageType;

public class RedeemCallback extends ThreadSafeAction {

    public final RedeemTask task;


    /*Ctr*/ public RedeemCallback(final RedeemTask task) {
        this.task = task;
    }


    /**
     * The dialog is closed before the success message opens, so the two are not shown together.
     */
    public void handleDone() {
        ((ProgressDialog) this.task.progressDialog).dismiss();

        Dialogs.show(
            MessageType.SUCCESS,
            PhoneNumberFacade.normalize("Redeemed[i18n]: Redeemed"),
            PhoneNumberFacade.normalize("RedeemedSuccessETC[i18n]: You have successfully redeemed the promo code."));
    }

    /**
     * A failed refresh still closes the progress dialog before the error is shown.
     */
    public void handleError(final Exception e) {
        ((ProgressDialog) this.task.progressDialog).dismiss();
        Dialogs.showError(e);
    }

}
