/*
 * Receives the result of opening a game link: it hides the loading dialog first, shows an error
 * when the session, its match or its provider's session is missing, and otherwise runs a
 * GameLaunchAction only if the version guard accepts the page spec.
 */
package app.game.launch;

import app.game.session.MatchSession;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.logging.Logs;
import app.ui.layouts.Dialogs;
import app.version2.VersionGuard;

public class GameOpenCallback extends Callback.Base<MatchSession> {
    public final GameLoginCallback launcher;
    public final Dialogs.Progress loadingIndicator;

    public GameOpenCallback(GameLoginCallback launcher, Dialogs.Progress loadingIndicator) {
        this.launcher = launcher;
        this.loadingIndicator = loadingIndicator;
    }

    @Override
    public void onSuccess(MatchSession session) {
        this.loadingIndicator.hide();
        // The checks short-circuit left to right, so getMatch and getProvider are only called on a
        // non-null session.
        if (session == null || session.getMatch() == null || session.getProvider().getSession() == null) {
            Logs.debug("Error opening game (game-adapter or so was 'null'). Probably already removed.");
            Dialogs.showError(PhoneNumberFacade.normalize("CannotFindTheGameDeletedETC[i18n]: Cannot find the game. It possibly was already deleted."));
        } else {
            VersionGuard.runIfCompatible(session.getProvider().getPage().getSpec(), new GameLaunchAction(this, session));
        }
    }

    @Override
    public void onError(Exception err) {
        // Hiding comes first on both paths, so the dialog is gone before any error is shown.
        this.loadingIndicator.hide();
        Logs.error("Error opening game.", err);
        Dialogs.showError(err);
    }
}
