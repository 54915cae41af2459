/*
 * First step of promo redemption, run through the session's guard: it shows a progress dialog,
 * then asks the session's promo service to redeem the stored code.
 */
package store.purchase.ui;

import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import store.app.action.PendingAction;

public class RedeemAction extends PendingAction {

    public final RedeemClickListener owner;
    public final String code;

    /*Ctr*/ public RedeemAction(final RedeemClickListener owner, final String code) {
        this.owner = owner;
        this.code = code;
    }


    @Override
    public void handleDone() {
        // The progress dialog goes into RedeemTask so that later success or error handling can
        // dismiss it.
        Dialogs.Progress progressDialog = Dialogs.show(
            PhoneNumberFacade.normalize("redeeming[i18n]: redeeming") +"...");

        RedeemScreen.RedeemView.getSession(this.owner.owner).getApi().getPromoService().redeem(
            new RedeemTask(this, progressDialog), this.code);
    }

}
