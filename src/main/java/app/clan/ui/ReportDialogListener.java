/*
 * Handles the buttons of the report user confirmation dialog. Any index other than 0 closes the
 * dialog. Index 0 checks the form: the description must have at least 25 characters and a
 * screenshot must be attached. If both checks pass, it shows a progress dialog and calls request
 * on the reported account's entry from the cookie manager. It passes a ReportSubmitCallback that
 * carries this listener, the screenshot and the progress dialog.
 */
package app.clan.ui;

import app.film.Picture;
import app.accessrules.AccessRules;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.control.RadioGroup;
import app.ui.menu2.TextEditor;

public class ReportDialogListener implements RadioGroup.OnSelectionListener {
    public final ReportUserDialog.ReportUserForm screen;
    public final String[] categories;

    public ReportDialogListener(ReportUserDialog.ReportUserForm screen, String[] categories) {
        super();
        this.screen = screen;
        this.categories = categories;
    }

    public void onClick() {
    }

    public void onItemSelected(int button) {
        // Only index 0 submits; every other index just closes the form without sending.
        if(button != 0) {
            ReportUserDialog.ReportUserForm.getConfirmDialog(this.screen).close();
        }
        else if(((TextEditor) ReportUserDialog.ReportUserForm.getDescriptionField(this.screen)).getText().length() < 25) {
            Dialogs.showMessage(PhoneNumberFacade.format("ReportingTextTooShortXYETC[i18n]: You need to enter a description with {0} characters in length or more. Your report is {1} characters long.", new Object[]{Integer.valueOf(25), Integer.valueOf(((TextEditor) ReportUserDialog.ReportUserForm.getDescriptionField(this.screen)).getText().length())}));
        }
        else if(ReportUserDialog.ReportUserForm.getScreenshotField(this.screen).getBounds() == null) {
            Dialogs.showMessage(PhoneNumberFacade.format("ReportingPictMissingETC[i18n]: You need to attach a screenshot in regards to the incident.", new Object[]{Integer.valueOf(25), Integer.valueOf(((TextEditor) ReportUserDialog.ReportUserForm.getDescriptionField(this.screen)).getText().length())}));
        }
        else {
            Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.translate("reporting[i18n]: reporting") + "...");
            // The screenshot is read again after the checks and handed to the callback, which
            // builds and sends the report once the request succeeds.
            Picture screenshot = ReportUserDialog.ReportUserForm.getScreenshotField(this.screen).getBounds();
            ReportUserDialog.ReportUserForm.getReportedUser(this.screen).getServices().getCookieManager().getOrCreate(ReportUserDialog.ReportUserForm.getReportedAccount(this.screen)).request(new ReportSubmitCallback(this, screenshot, progress), AccessRules.CREW_REMINDER);
        }
    }
}
