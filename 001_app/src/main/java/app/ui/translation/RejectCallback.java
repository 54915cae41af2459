package app.ui.translation;

import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.render.task.Action;
import app.ui.layouts.Dialogs;
import app.ui.notice.ProgressNotice;

/**
 * Completion handler for a single rejection; always dismisses the progress notice before showing
 * an error or the confirmation.
 */
public class RejectCallback extends Action.ThreadSafeAction {
    public final RejectItemTask owner;
    public final ProgressNotice dialog;

    public RejectCallback(RejectItemTask owner, ProgressNotice dialog) {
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

        // The confirmation needs a current game, but the list refresh runs either way.
        if (gameContext != null) {
            gameContext.getUi().getMessages().show("Translation Rejected");
        }

        ManageSubmissions.SubmissionsContent.populateFrom(
                owner.callbacks,
                owner.repository,
                owner.account);
    }
}
