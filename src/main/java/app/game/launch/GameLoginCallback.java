/*
 * Login listener for game links: its onFailure shows a loading dialog and asks the proxy manager
 * to open the game for the link, handing the dialog to a GameOpenCallback that hides it.
 */
package app.game.launch;

import app.login.LoginSession;
import app.logging.Logs;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;

public class GameLoginCallback implements LoginSession.Listener {
    public final GameLauncher launcher;
    public final String gameId;

    public GameLoginCallback(GameLauncher launcher, String gameId) {
        this.launcher = launcher;
        this.gameId = gameId;
    }

    @Override
    public void onSuccess() {
        Logs.debug("User has aborted login: cannot go to game.");
    }

    @Override
    public void onFailure() {
        Dialogs.Progress loading = Dialogs.show(PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");
        GameLauncher.ConfigStore.getCurrentGame().getNetwork().getProxyManager().openGameLink(new GameOpenCallback(this, loading), this.gameId);
    }
}
