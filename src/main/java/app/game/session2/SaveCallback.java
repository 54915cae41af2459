/*
 * Finishes a world save for the director. On success it deactivates the director and posts a
 * ResumeTask with delay 700. On error it restores the target state at once, reports a Failure that
 * counts as an attempt and clears saving under stateLock.
 */
package app.game.session2;

import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.Action;

public class SaveCallback extends Action.ThreadSafeAction
{
    public final GameDirector world; public final GameSession2.GameState targetState;

    public SaveCallback(final GameDirector world, final GameSession2.GameState targetState)
    {
        this.world = world; this.targetState = targetState;
    }

    public void handleDone()
    {
        this.world.setActive(false);

        AppContext.get().post(new ResumeTask
        (this, 700L));
    }

    public void handleError(final Exception error)
    {
        this.world.setState(this.targetState);

        this.world.setCallback(new GameSession2.Failure(error, true));

        Logs.debug("Error saving world.", error);

        synchronized (this.world.stateLock)
        {
            this.world.saving = false;
        }
    }
}
