/*
 * Runs one updater pass when its delay elapses: resets updateTimer's progress to zero, passes the
 * timer to onSaved, then marks the director ready under stateLock. A paused app only adds a debug
 * log.
 */
package app.game.session2;

import app.nav.AppContext;
import app.render.task.DelayedWorker;
import app.logging.Logs;

public class UpdaterTask extends DelayedWorker
{
    public final GameDirector world;

    public UpdaterTask(final GameDirector world)
    {
        this.world = world;
    }

    @Override public void onReady()
    {
        if (AppContext.get().isPaused())
            Logs.debug("Updater AI: Running in BG...");

        this.world.updateTimer.onProgress(0.0f);

        this.world.onSaved(this.world.updateTimer);

        synchronized (this.world.stateLock)
        {
            this.world.ready = true;
        }
    }
}
