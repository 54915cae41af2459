/*
 * Login session listener that carries the launcher and the game id into the play-opening chain.
 * onSuccess only logs. onFailure shows a loading message and asks the proxy manager to open the
 * play link for the stored game id.
 */
package app.game.launch;

import app.game.launch.GameLauncher.ConfigStore;
import app.login.LoginSession;
import app.phone.util.PhoneNumberFacade;
import app.logging.Logs;
import app.ui.layouts.Dialogs;

public class LoginListener implements LoginSession.Listener {
    public final GameLauncher launcher;
    public final String gameId;

    public LoginListener(GameLauncher launcher, String gameId) {
        this.launcher = launcher;
        this.gameId = gameId;
    }

    @Override
    public void onSuccess() {
        Logs.debug("User has aborted login: cannot go to play.");
    }

    @Override
    public void onFailure() {
        // The dialog goes to PlayOpenListener, which dismisses it on each outcome, directly or
        // through PlayOpenCallback.
        final Dialogs.Dialog loadingDialog = Dialogs.showMessage(PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");
        ConfigStore.getInstance().getNetwork().getProxyManager().openPlayLink(new PlayOpenListener(this, loadingDialog), gameId);
    }
}
