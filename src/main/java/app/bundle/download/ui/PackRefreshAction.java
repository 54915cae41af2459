/*
 * Login-session listener that PackSheetDialogImpl.paint attaches when a bundle offer exists. On
 * failure it chooses again between the plain confirmation and a prompt built from the dialog's
 * subtitle and message.
 */
package app.bundle.download.ui;

public class PackRefreshAction extends app.login.LoginSession.EmptyListener {
    public final app.bundle.download.ui.PackSheetDialog.PackSheetDialogImpl dialog;

    public PackRefreshAction(app.bundle.download.ui.PackSheetDialog.PackSheetDialogImpl dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure() {
        // The offer is read afresh instead of reusing paint's check, so an offer that is null by
        // failure time leads to the confirmation instead of the prompt.
        if (app.bundle.download.ui.PackSheetDialog.PackSheetDialogImpl.getSheetsApi(dialog).getBundleOffer() == null) {
            app.bundle.download.ui.PackSheetDialog.PackSheetDialogImpl.requestConfirmation(dialog);
        } else {
            app.ui.layouts.Dialogs.show(app.ui.state.MessageType.PROMPT, app.bundle.download.ui.PackSheetDialog.PackSheetDialogImpl.getSubtitle(dialog), app.bundle.download.ui.PackSheetDialog.PackSheetDialogImpl.getMessage(dialog), new app.bundle.download.ui.UnlinkTask(this));
        }
    }
}
