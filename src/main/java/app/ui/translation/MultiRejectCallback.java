/*
 * Completion handler for the bulk rejection that RejectMatchingTask starts. Both outcomes dismiss
 * the progress dialog first. An error then shows the exception, and success refreshes the
 * submissions view.
 */
package app.ui.translation;

import app.ui.layouts.Notifications;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.render.task.Action;
import app.ui.layouts.Dialogs;

public class MultiRejectCallback extends Action.ThreadSafeAction {
    public final RejectMatchingTask task;
    public final Dialogs.Progress dialog;

    public MultiRejectCallback(
            RejectMatchingTask task,
            Dialogs.Progress dialog) {

        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void handleError(Exception ex) {
        dialog.dismiss();

        Dialogs.showError(ex);
    }

    @Override
    public void handleDone() {
        dialog.dismiss();

        GameContext gameContext = GameLauncher.ConfigStore.getCurrentGame();

        // The notification appears only while a current game is set, but the list below is
        // repopulated either way.
        if (gameContext != null) {
            Notifications.show("Translations Rejected");
        }

        // Rebuilds the submissions list from the launching task's callbacks, repository and
        // session, so that rejected entries drop out.
        ManageSubmissions.SubmissionsContent.repopulate(
                task.callbacks,
                task.repository,
                task.session);
    }
}
