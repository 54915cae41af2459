/*
 * Completion handler for a single-item rejection started by RejectItemTask. It always dismisses
 * its progress dialog first, then shows the exception on error.
 */
package app.ui.translation;

import app.ui.layouts.Notifications;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.render.task.Action;
import app.ui.layouts.Dialogs;

public class RejectCallback extends Action.ThreadSafeAction {
    public final RejectItemTask owner;
    public final Dialogs.Progress dialog;

    public RejectCallback(RejectItemTask owner, Dialogs.Progress dialog) {
        this.owner = owner;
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

        // A notification is shown only when a current game exists.
        if (gameContext != null) {
            Notifications.show("Translation Rejected");
        }

        // Repopulation runs regardless of the game check and reuses the owner task's callbacks,
        // repository and account.
        ManageSubmissions.SubmissionsContent.repopulate(
                owner.callbacks,
                owner.repository,
                owner.account);
    }
}
