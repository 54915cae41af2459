/*
 * Step that loadWorld runs once the clock is synced. onDone sends the world value request with a
 * fresh attempt counter and lock for WorldLoadCallback's retries. If the time sync fails, onError
 * clears the loading flag, the cached source and the buffer so that a later loadWorld can start,
 * then reports the error.
 */
package app.game.session;

import app.render.task.Action;
import app.render.task.Callback;

public class WorldLoadTask extends Action {
    public final WorldManager manager;
    public final Callback callback;
    public final boolean forceReload;

    public WorldLoadTask(WorldManager manager, Callback callback, boolean forceReload) {
        this.manager = manager;
        this.callback = callback;
        this.forceReload = forceReload;
    }

    @Override
    public void onDone() {
        final int[] attempts = new int[] {0};
        final Object lock = new Object();

        this.manager.getSession().getWorldContext().getGameStore().sendValueRequest(new WorldLoadCallback(this, lock, attempts), this.manager.getSession().getMatch().id(), this.manager.getSession().getUserId(), this.forceReload);

    }

    @Override
    public void onError(Exception error) {
        synchronized (WorldManager.getLoadLock(this.manager)) {
            WorldManager.setLoading(this.manager, false);
            WorldManager.setCachedSource(this.manager, null);
            WorldManager.getBuffer(this.manager).clear();
        }

        this.callback.onError(error);
    }
}
