/*
 * Receives the coin count from the purchase check started by CheckingTask. A nonzero count opens a
 * pay-with-coins confirmation, zero refreshes the enrollment job at once, and an error is shown in
 * a dialog.
 */
package app.cache.report;

import app.cache.report.EnrollmentLauncher.EnrollmentJob;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import store.purchase.ui.PayWithCoinsDialog;
import app.phone.util.PhoneNumberHelper;
import app.ui.layouts.Dialogs;

// Called with the result of the cost check
public class CreateGameCallback extends Callback.Adapter<Long> {
    public CreateGameCallback(CheckingTask checkingTask, Dialogs.Progress handle) {
        task = checkingTask;
        this.handle = handle;
    }

    /**
     * The progress dialog is hidden first on both success and error, so it is gone before any
     * follow-up dialog opens.
     */
    public void onSuccess(Long result) {
        handle.hide();
        long remainingCoins = result;
        // Example: a result of 50 shows the dialog with 50 coins and a ReportDialogListener built
        // on this callback, while a result of 0 skips the dialog.
        if (remainingCoins != 0) {
            PayWithCoinsDialog.show(PhoneNumberHelper.format(PhoneNumberFacade.normalize("CreateGameCostETC[i18n]: You need to {TINT:ff11beff}spend coins{/TINT} in order to create the game. Please confirm if you would like to continue.")), remainingCoins, new ReportDialogListener(this));
        } else {
            EnrollmentJob.refreshNow(task.job);
        }
    }

    public void onError(Exception error) {
        handle.hide();
        Dialogs.showError(error);
    }

    public final CheckingTask task;
    public final Dialogs.Progress handle;
}
