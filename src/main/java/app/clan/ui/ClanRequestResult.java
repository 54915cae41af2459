package app.clan.ui;

import app.phone.util.PhoneNumberFacade;
import app.render.task.Action;
import app.ui.layouts.Dialogs;
import app.ui.state.ActivationState;

/**
 * The result of JoinTeamTask's join request: the "joining..." toast is closed; on success the Join
 * button is disabled and the request is confirmed, on failure the error is shown.
 */
public class ClanRequestResult extends Action.ThreadSafeAction {
    public final JoinTeamTask task;
    public final Dialogs.Progress toast;

    public ClanRequestResult(JoinTeamTask task, Dialogs.Progress toast) {
        this.task = task;
        this.toast = toast;
    }

    @Override
    public void handleDone() {
        toast.close();
        task.button.setState(ActivationState.DISABLED);
        Dialogs.showMessage(PhoneNumberFacade.normalize("RequestSent[i18n]: Request Sent"));
    }

    @Override
    public void handleError(Exception error) {
        toast.close();
        Dialogs.showError(error);
    }
}
