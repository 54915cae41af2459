package app.cache.report;

import app.cache.report.EnrollmentLauncher.EnrollmentJob;
import store.purchase.ui.PayWithCoinsDialog;

/**
 * Coin payment dialog outcome for creating a game: OK (onCancel) creates it, Cancel (onConfirm)
 * leaves it uncreated.
 */
public class ReportDialogListener implements PayWithCoinsDialog.PayWithCoinsListener {
    public final CreateGameCallback callback;

    public ReportDialogListener(CreateGameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        EnrollmentJob.refreshNow(callback.task.job);
    }
}
