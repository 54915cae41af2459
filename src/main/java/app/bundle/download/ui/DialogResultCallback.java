/*
 * Receives the answer from the confirmation alert that PackSheetDialogImpl.showConfirmation opens,
 * and passes only a result of 0 on to the dialog's listener.
 */
package app.bundle.download.ui;

public class DialogResultCallback implements app.ui.layouts.Alerts.AlertListener {

    public final app.bundle.download.ui.PackSheetDialog.PackSheetDialogImpl dialog;

    public DialogResultCallback(app.bundle.download.ui.PackSheetDialog.PackSheetDialogImpl packSheetDialogImpl) {
        this.dialog = packSheetDialogImpl;
    }

    @Override
    public void onConfirm(int result) {
        // showConfirmation lists the Continue label first among its choices; any other result, and
        // onCancel, leave the listener untouched.
        if (result == 0) {
            app.bundle.download.ui.PackSheetDialog.PackSheetDialogImpl.getListener(dialog).onConfirm();
        }
    }

    @Override
    public void onCancel() {
    }
}
