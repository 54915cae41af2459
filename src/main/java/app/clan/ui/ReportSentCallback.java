/*
 * Finishes a report submission started by ReportSubmitCallback. On success it closes the progress
 * dialog, shows a translated Report Sent notice through the reported user's UI and closes the
 * report confirmation dialog. On error it closes the progress dialog and shows the exception,
 * without closing the confirmation dialog.
 */
package app.clan.ui;

import app.render.task.Action;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.ProgressDialog;

public class ReportSentCallback extends Action {
    public final ReportSubmitCallback owner;

    public ReportSentCallback(ReportSubmitCallback owner) {
        super();
        this.owner = owner;
    }

    public void onDone() {
        ((ProgressDialog) this.owner.progress).close();
        CharSequence message = PhoneNumberFacade.translate("ReportSent[i18n]: Report Sent");
        ReportUserDialog.ReportUserForm.getReportedUser(this.owner.listener.screen).getUi().getNotices().show(message);
        ReportUserDialog.ReportUserForm.getConfirmDialog(this.owner.listener.screen).close();
    }

    public void onError(Exception e) {
        ((ProgressDialog) this.owner.progress).close();
        Dialogs.showError(e);
    }
}
