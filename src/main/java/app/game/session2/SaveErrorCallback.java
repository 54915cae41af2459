/*
 * Completion for the save started by schedule during DELAY_EXEC: both outcomes clear saving under
 * stateLock, and an error is also handed to setCallback as a failure and logged. The state is left
 * unchanged.
 */
package app.game.session2;

import app.logging.Logs;
import app.render.task.Action;

public class SaveErrorCallback extends Action.ThreadSafeAction {
    public final GameDirector owner;

    public SaveErrorCallback(GameDirector owner) {
        this.owner = owner;
    }

    public void handleDone() {
        synchronized (GameDirector.getLock(this.owner)) {
            GameDirector.setSaving(this.owner, false);
        }
    }

    public void handleError(Exception exception) {
        this.owner.setCallback(new GameSession2.Failure(exception, true));
        Logs.debug("Error saving world.", exception);
        synchronized (GameDirector.getLock(this.owner)) {
            GameDirector.setSaving(this.owner, false);
        }
    }
}
