package app.cache.report;

import app.phone.util.PhoneNumberFacade;
import app.render.task.Action;
import app.ui.layouts.Dialogs;

/**
 * Runs when the game report has been posted: the progress handle is hidden first, then the user
 * is told and the report dialog is closed.
 */
public class SendReportTask extends Action {
    public final ReportSubmitCallback owner;

    public SendReportTask(ReportSubmitCallback owner) {
        super();
        this.owner = owner;
    }

    public void onDone() {
        owner.handle.hide();
        Dialogs.showMessage(PhoneNumberFacade.translate("ReportSent[i18n]: Report Sent"));
        ReportPresenter.ReportPresenterView.getReportDialog(owner.listener.view).close();
    }

    public void onError(Exception e) {
        owner.handle.hide();
        Dialogs.showError(e);
    }
}
