/*
 * Estimates the offset between the server clock and the local clock from one server-time request.
 * The round trip is measured from startTimes[0], which runWhenSynced or TimeSyncRetry sets just
 * before each request. The server's answer is assumed to fall halfway through the round trip. On
 * success the waiting action runs.
 */
package app.game.session;

import app.render.task.Action;
import app.render.task.Callback;
import app.glyph.error.RecoverableError;
import app.logging.Logs;
import app.clock.sync.DateFormatter;
import app.nav.AppContext;

public class TimeSyncCallback extends Callback<Long> {
    public final WorldManager manager;
    public final long[] startTimes;
    public final Action callback;
    public final Object lock;
    public final int[] attempts;

    public TimeSyncCallback(WorldManager manager, long[] startTimes, Action callback, Object lock, int[] attempts) {
        this.manager = manager;
        this.startTimes = startTimes;
        this.callback = callback;
        this.lock = lock;
        this.attempts = attempts;
    }

    @Override
    public void onSuccess(Long serverTime) {
        long totalTime = AppContext.timer().nowMillis() - startTimes[0];

        // A round trip over 4200 ms is treated as a failure, so it uses up an attempt and triggers
        // a retry.
        if (totalTime > 4200L) {
            onError(new RecoverableError("SyncingErrorTooMuchTimeElapsedXMSETC[i18n]: Syncing Error: too much time has elapsed ({0} milliseconds).", totalTime));
            return;
        }

        long now = DateFormatter.now();

        synchronized (WorldManager.getTimeLock(this.manager)) {
            // Example: a server time of 100000, a round trip of 400 and a local now of 99000 give
            // an offset of 100000 + 200 - 99000 = 1200 ms.
            WorldManager.setOffset(this.manager, serverTime + totalTime / 2 - now);
            WorldManager.setLastActiveTime(this.manager, now);
        }

        Logs.debug("Synced to server: " + WorldManager.getOffset(this.manager) + "ms offset (round-trip: " + totalTime + "ms)");

        this.callback.onDone();
    }


    @Override
    public void onError(Exception error) {
        int attempt;

        synchronized (this.lock) {
            this.attempts[0]++;
            attempt = this.attempts[0];
        }

        // Attempts 1 to 3 each retry after 2000 ms; the fourth failure reaches the waiting
        // action's onError.
        if (attempt <= 3) {
            Logs.warn("Error syncing time (we re-try).", error);
            AppContext.timer().schedule(new TimeSyncRetry(this, 2000L, this));
        }
        else {
            this.callback.onError(error);
        }
    }
}
