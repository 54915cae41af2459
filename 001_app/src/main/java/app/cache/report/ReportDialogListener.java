package app.cache.report;

import app.cache.report.EnrollmentLauncher.EnrollmentJob;
import store.purchase.ui.PayWithCoinsDialog;

/**
 * Coin payment dialog outcome for creating a game: confirming creates it, cancelling leaves it
 * uncreated.
 */
public class ReportDialogListener implements PayWithCoinsDialog.PayWithCoinsListener {
    public final CreateGameCallback callback;

    public ReportDialogListener(CreateGameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        EnrollmentJob.refreshNow(callback.task.job);
    }

    @Override
    public void onCancel() {
    }
}
