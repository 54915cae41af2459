/*
 * Reports the outcome of an input submission. Success is only logged. On error, the session gets a
 * pending non-retryable Failure wrapping a connecting message, and the session's timeout timer is
 * added to the app's workers.
 */
package app.game.session2;

import app.glyph.error.RecoverableError;
import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.Action.ThreadSafeAction;

public class SubmitTask extends ThreadSafeAction {

    public final GameSession session;

    public SubmitTask(GameSession session) {
        this.session = session;
    }

    @Override
    public void handleDone() {
        Logs.debug("Successfully submitted input.");
    }

    @Override
    public void handleError(Exception error) {
        Logs.debug("Input submission error. We re-try...", error);
        ((GameSession2.BaseGameSession) this.session).setCallback(new GameSession2.Failure(new RecoverableError(error, "connectingETC[i18n]: connecting..."), false));
        AppContext.getInstance().addWorker(GameSession.getTimeoutTimer(this.session));
    }
}
