/*
 * Middle step of promo redemption: after the redeem call succeeds it refreshes the player's
 * inventory, with a RedeemCallback to finish.
 */
package store.purchase.ui;

import app.render.task.Action.ThreadSafeAction;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.ProgressDialog;

public class RedeemTask extends ThreadSafeAction {

    public final RedeemAction owner;
    public final Dialogs.Progress progressDialog;

    /*Ctr*/ public RedeemTask(RedeemAction owner, Dialogs.Progress progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }


    public void handleDone() {
        // The session is reached through RedeemAction, then its RedeemClickListener, then that
        // listener's RedeemView.
        RedeemScreen.RedeemView.getSession(this.owner.owner.owner).getPlayer()
            .getInventory()
            .refresh(
                new RedeemCallback(this));
    }

    /**
     * On redeem failure no refresh runs, so the progress dialog is closed here.
     */
    public void handleError(final Exception e) {
        ((ProgressDialog) this.progressDialog).dismiss();
        Dialogs.showError(e);
    }

}
