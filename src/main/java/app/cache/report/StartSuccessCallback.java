package app.cache.report;

import app.logging.Logs;
import app.render.task.Action;
import app.ui.layouts.Dialogs;

/**
 * Reply to StartGameAction: hides the progress notice and refreshes the session, so the view
 * shows the started game.
 */
public class StartSuccessCallback extends Action.ThreadSafeAction {
    public StartSuccessCallback(StartGameAction startAction, Dialogs.Progress handle) {
        this.action = startAction;
        this.handle = handle;
    }

    public void handleDone() {
        Logs.debug("Successfully started.");
        handle.hide();
        action.enrollment.requestRefresh();
    }

    public void handleError(Exception error) {
        handle.hide();
        Dialogs.showError(error);
    }

    public final StartGameAction action;
    public final Dialogs.Progress handle;
}
