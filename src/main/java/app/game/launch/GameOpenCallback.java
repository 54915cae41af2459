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

    public GameOpenCallback(GameLoginCallback v1, Dialogs.Progress v2) {
        this.launcher = v1;
        this.loadingIndicator = v2;
    }

    @Override
    public void onSuccess(MatchSession v1) {
        // Hides the loading indicator before branching, so it closes on the error path too.
        this.loadingIndicator.hide();
        // A null session, match or provider session counts as a deleted game. The user gets an
        // error and nothing is launched.
        if (v1 == null || v1.getMatch() == null || v1.getProvider().getSession() == null) {
            Logs.debug("Error opening game (game-adapter or so was 'null'). Probably already removed.");
            Dialogs.showError(PhoneNumberFacade.normalize("CannotFindTheGameDeletedETC[i18n]: Cannot find the game. It possibly was already deleted."));
        } else {
            VersionGuard.runIfCompatible(v1.getProvider().getPage().getSpec(), new GameLaunchAction(this, v1));
        }
    }

    /**
     * The failure path also hides the indicator, then logs the exception and shows it to the user.
     */
    @Override
    public void onError(Exception v1) {
        this.loadingIndicator.hide();
        Logs.error("Error opening game.", v1);
        Dialogs.showError(v1);
    }
}
