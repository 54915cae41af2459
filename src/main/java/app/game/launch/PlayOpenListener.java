/*
 * Handles the game session returned when a play link is opened and routes it by kind. A missing
 * session or page dismisses the loading dialog and shows a not-found message. A game that is not a
 * match opens through GameOpenTask after a version check. A match is loaded first, and
 * PlayOpenCallback takes over the dialog.
 */
package app.game.launch;

import app.game.session.GameSession;
import app.logging.Logs;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;
import app.version2.VersionGuard;

public class PlayOpenListener extends Callback.ThreadSafeCallback<GameSession> {
    public final LoginListener loginListener;
    public final Dialogs.Dialog loadingDialog;

    public PlayOpenListener(LoginListener loginListener, Dialogs.Dialog loadingDialog) {
        this.loginListener = loginListener;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void handleSuccess(GameSession session) {
        // A null session or page is treated as a game that no longer exists, not as an error.
        if (session == null || session.getPage() == null) {
            loadingDialog.dismiss();
            Logs.debug("Error opening play (play-adapter or so was 'null'). Probably already removed.");
            Dialogs.showMessage(PhoneNumberFacade.normalize("CannotFindTheGameDeletedETC[i18n]: Cannot find the game. It possibly was already deleted."));
            return;
        }
        // A game that is not a match goes straight to the version check; otherwise opening waits
        // for its match through the attached callback.
        if (session.getPage().getClock().getKind().isNotMatch()) {
            loadingDialog.dismiss();
            VersionGuard.runIfCompatible(session.getPage().getSpec(), new GameOpenTask(this, session));
        } else {
            // The dialog stays open here; PlayOpenCallback dismisses it when the match load ends.
            session.load(new PlayOpenCallback(this, session));
        }
    }

    @Override
    public void handleError(Exception error) {
        loadingDialog.dismiss();
        Logs.debug("Error opening play.", error);
        Dialogs.showError(error);
    }
}
