/*
 * Finishes a translation submission. On success it closes the progress dialog, shows a "submitted"
 * notice and disables the submit button; on error it closes the dialog and shows the error
 * instead.
 */
package app.ui.translation;

import app.render.task.Action.ThreadSafeAction;
import app.ui.layouts.Dialogs;
import app.ui.container.Widget;
import app.ui.state.ButtonState;
import app.phone.util.PhoneNumberFacade;

public class SubmitTask extends ThreadSafeAction {
    public final SubmitTranslationAction owner;
    public final Dialogs.Progress dialog;

    public SubmitTask(SubmitTranslationAction submitTranslationAction, Dialogs.Progress progressDialog) {
        this.owner = submitTranslationAction;
        this.dialog = progressDialog;
    }

    public void handleDone() {
        this.dialog.close();
        // The dialog closes before the notice appears, and the submit button is disabled only on
        // success.
        TranslationPanel.TranslationPanelContent.getProject(this.owner.translationPanel).getUi().getNotices().show(PhoneNumberFacade.translate("TranslationSubmitted[i18n]: Translation Submitted"));
        ((Widget)TranslationPanel.TranslationPanelContent.getSubmitButton(this.owner.translationPanel)).setState(ButtonState.DISABLED);
    }

    public void handleError(Exception e) {
        this.dialog.close();
        Dialogs.showError(e);
    }
}
