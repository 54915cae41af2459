/*
 * Delayed retry scheduled by WorldLoadCallback. When ready, it resends the world value request for
 * the session's match and user with the original forceReload flag, and the answer goes to the
 * given callback.
 */
package app.game.session;

import app.render.task.Callback;
import app.render.task.DelayedWorker;

public class LoadRetryTask extends DelayedWorker {
    public final WorldLoadCallback loadCallback;
    public final Callback callback;

    public LoadRetryTask(final WorldLoadCallback loadCallback, long delay, Callback callback) {
        super(delay);
        this.loadCallback = loadCallback;
        this.callback = callback;
    }

    @Override
    public void onReady() {
        this.loadCallback.task.manager.getSession().getWorldContext().getGameStore().sendValueRequest(callback, this.loadCallback.task.manager.getSession().getMatch().id(), this.loadCallback.task.manager.getSession().getUserId(), this.loadCallback.task.forceReload);
    }

}
