/*
 * Delayed retry for a failed time sync. Under the sync's lock it resets the shared start time, so
 * the next round trip is measured from now, then requests the server time again.
 */
package app.game.session;

import app.render.task.Callback;
import app.render.task.DelayedWorker;
import app.nav.AppContext;

public class TimeSyncRetry extends DelayedWorker {
    public final TimeSyncCallback syncTask;
    public final Callback callback;

    public TimeSyncRetry(TimeSyncCallback syncTask, long delay, Callback callback) {
        super(delay);

        this.syncTask = syncTask;
        this.callback = callback;
    }

    @Override
    public void onReady() {
        final long now = AppContext.timer().nowMillis();

        synchronized (syncTask.lock) {
            syncTask.startTimes[0] = now;
        }

        syncTask.manager.getSession().requestServerTime(callback);
    }
}
