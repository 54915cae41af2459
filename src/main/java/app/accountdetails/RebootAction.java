/*
 * Completion handler for a reboot request: in both outcomes it closes the progress dialog first,
 * then shows an info message on success or the error dialog on failure.
 */
package app.accountdetails;

import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;
import app.ui.layouts.Dialogs.ProgressDialog;
import app.render.task.Action.ThreadSafeAction;

public class RebootAction extends ThreadSafeAction {
    public final RebootCallback admin;
    public final Dialogs.Progress terminal;

    public RebootAction(RebootCallback admin, Dialogs.Progress terminal) {
        this.admin = admin;
        this.terminal = terminal;
    }

    /**
     * The terminal field is cast to ProgressDialog, so it must be one for close to be reached.
     */
    public void handleDone() {
        ((ProgressDialog) this.terminal).close();
        Dialogs.show(MessageType.INFO, PhoneNumberFacade.translate("RebootInitiated[i18n]: Reboot Initiated"), PhoneNumberFacade.translate("RebootInitiatedETC[i18n]: A reboot has been initiated. The server will restart momentarily..."));
    }

    public void handleError(Exception error) {
        ((ProgressDialog) this.terminal).close();
        Dialogs.showError(error);
    }
}
