/*
 * Receives the loaded match for a game that needs one. On success it closes the loading dialog and
 * runs GameOpenTaskB behind the version check for the game's spec. On failure it closes the dialog
 * and shows the error.
 */
package app.game.launch;

import app.game.session.GameSession;
import app.game.session.MatchSession;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;
import app.version2.VersionGuard;

public class PlayOpenCallback extends Callback.ThreadSafeCallback<MatchSession> {
    public final PlayOpenListener listener;
    public final GameSession session;

    public PlayOpenCallback(PlayOpenListener listener, GameSession session) {
        this.listener = listener;
        this.session = session;
    }
    @Override
    public void handleSuccess(MatchSession session) {
        listener.loadingDialog.dismiss();
        // this.session is the game, not the incoming match; the version check uses the game's
        // spec.
        VersionGuard.runIfCompatible(this.session.getPage().getSpec(), new GameOpenTaskB(this, session));
    }

    @Override
    public void handleError(Exception error) {
        listener.loadingDialog.dismiss();
        Dialogs.showError(error);
    }
}
