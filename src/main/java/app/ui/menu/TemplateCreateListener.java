/*
 * Completion callback for storing a game template. It closes the progress dialog, then either
 * reports success with a dialog whose task opens the admin menu, or shows the exception.
 */
package app.ui.menu;

import app.phone.util.PhoneNumberFacade;
import app.render.task.Action;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;

public class TemplateCreateListener extends Action.ThreadSafeAction {
    public final TemplateCreateStarter creator;
    public final Dialogs.ProgressDialog progress;

    public TemplateCreateListener(TemplateCreateStarter creator, Dialogs.ProgressDialog progress) {
        this.creator = creator;
        this.progress = progress;
    }

    @Override
    public void handleDone() {
        // The progress dialog is dismissed first on both paths so it does not stay open under the
        // result dialog.
        this.progress.dismiss();
        Dialogs.show(MessageType.SUCCESS, PhoneNumberFacade.normalize("TemplateCreated[i18n]: Template Created"), PhoneNumberFacade.normalize("TemplateCreatedETC[i18n]: You have successfully created a new game template."), new TemplateCreatedAction(this));
    }

    @Override
    public void handleError(Exception exception) {
        this.progress.dismiss();
        Dialogs.showError(exception);
    }
}
