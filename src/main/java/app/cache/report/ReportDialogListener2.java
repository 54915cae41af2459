/*
 * Handles the report dialog's buttons: index 0 submits after checking that the description is at
 * least 50 characters and starts a request whose result goes to ReportSubmitCallback, and any
 * other index closes the dialog.
 */
package app.cache.report;

import app.accessrules.AccessRules;
import app.phone.util.PhoneNumberFacade;
import app.ui.control.RadioGroup;
import app.ui.layouts.Dialogs;

// reads the button click
public class ReportDialogListener2 implements RadioGroup.OnSelectionListener {
    public ReportDialogListener2(ReportPresenter.ReportPresenterView reportPresenterView, String[] reasons) {
        this.view = reportPresenterView;
        this.reasons = reasons;
    }

    public void onClick() {
    }

    public void onItemSelected(int index) {
        switch (index) {
            case 0 :// Submit
                // Example: a 30-character description shows the message with 50 and 30 filled in
                // and returns, leaving the dialog open; 50 or more characters goes on to submit.
                if (ReportPresenter.ReportPresenterView.getDescriptionField(view).getText().length() < 50) {
                    Dialogs.showMessage(PhoneNumberFacade.format("ReportingTextTooShortXYETC[i18n]: You need to enter a description with {0} characters in length or more. Your report is {1} characters long.", 50, ReportPresenter.ReportPresenterView.getDescriptionField(view).getText().length()));
                    return;
                }
                // report, then send message
                Dialogs.Progress handle = Dialogs.show(PhoneNumberFacade.normalize("reporting[i18n]: reporting") + "...");
                // The request goes through the cookie manager's getOrCreate entry for the view's
                // user with the crew-reminder access rule, and the progress handle travels with
                // ReportSubmitCallback.
                ReportPresenter.ReportPresenterView.getGame(view).getNetwork().getCookieManager().getOrCreate(ReportPresenter.ReportPresenterView.getUser(view)).request(new ReportSubmitCallback(this, handle), AccessRules.CREW_REMINDER);
                break;
            // Cancel, and every index other than 0, closes the dialog without sending anything.
            default :// Cancel
                ReportPresenter.ReportPresenterView.getReportDialog(view).close();
                break;
        }
    }

    public final ReportPresenter.ReportPresenterView view;
    public final String[] reasons;
}
