/*
 * Receives the world snapshot requested by WorldLoadTask. On success it ends loading under the
 * manager's load lock, stores the snapshot's meta as the cached source that later polls continue
 * from, empties the ring buffer, and then passes the value to the load's callback.
 */
package app.game.session;

import app.render.task.Callback;
import app.logging.Logs;
import app.nav.AppContext;
import app.game.model.Slot;

public class WorldLoadCallback extends Callback<Slot> {
    public final WorldLoadTask task;
    public final Object lock;
    public final int[] attempts;

    public WorldLoadCallback(WorldLoadTask task, Object lock, int[] attempts) {
        this.task = task;
        this.lock = lock;
        this.attempts = attempts;
    }

    @Override
    public void onSuccess(Slot value) {
        this.onWorldLoaded(value);
    }

    public void onWorldLoaded(Slot value) {
        synchronized (WorldManager.getLoadLock(this.task.manager)) {
            WorldManager.setLoading(this.task.manager, false);
            WorldManager.setCachedSource(this.task.manager, value.getMeta());
            WorldManager.getBuffer(this.task.manager).clear();
        }

        this.task.callback.onSuccess(value.getValue());
    }

    @Override
    public void onError(Exception error) {
        int attempt;

        synchronized (lock) {
            attempts[0]++;

            attempt = attempts[0];
        }

        // There are two retries: after the first error it waits 5000 ms, after the second 10000
        // ms. The third error is final.
        if (attempt <= 2) {
            Logs.warn("Error loading the game world (we re-try).", error);
            final long delay = attempt <= 1 ? 5000L : 10000L;
            AppContext.timer().schedule(new LoadRetryTask(this, delay, this));
        }
        else {
            synchronized (WorldManager.getTimeLock(this.task.manager)) {
                // Resetting the last sync time makes runWhenSynced sync the clock again before the
                // next load.
                WorldManager.setLastActiveTime(this.task.manager, Long.MIN_VALUE);
            }

            synchronized (WorldManager.getLoadLock(this.task.manager)) {
                WorldManager.setLoading(this.task.manager, false);
                // A null cached source stops takeNext from polling until a load succeeds.
                WorldManager.setCachedSource(this.task.manager, null);
                WorldManager.getBuffer(this.task.manager).clear();
            }

            this.task.callback.onError(error);
        }
    }
}
