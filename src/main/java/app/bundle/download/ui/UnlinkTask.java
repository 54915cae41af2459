package app.bundle.download.ui;

/**
 * Closes the bundle offer prompt: its OK button goes on to the confirmation dialog.
 */
public class UnlinkTask implements app.ui.layouts.Alerts.AlertListener {

    public final app.bundle.download.ui.PackRefreshAction action;

    public UnlinkTask(app.bundle.download.ui.PackRefreshAction action) {
        this.action = action;
    }

    @Override
    public void onConfirm(int result) {
        app.bundle.download.ui.PackSheetDialog.PackSheetDialogImpl.requestConfirmation(action.dialog);
    }

    @Override
    public void onCancel() {
    }
}
