/*
 * Does the same time sync as TimeSyncCallback, but installs the decoded Identity together with the
 * Market page it was built with. On success it reads the identity, then a long server timestamp.
 * It corrects that timestamp by elapsed local time, logs the offset against the app clock,
 * optionally stores it through TimeKeeper, and completes the action. Failure reads a serialized
 * error.
 */
package app.net.auth.callbacks;

import app.clock.sync.TimeKeeper;
import app.crypto.identity.Identity;
import app.distribution.Market;
import app.io.buffer.ControlAwareReader;
import app.logging.Logs;
import app.nav.AppContext;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;
import app.glyph.error.AppError;

public class TimeSyncPageCallback implements ConnectionHandle.ResponseHandler {

    public final SessionClient client;
    public final Market page;
    public final long startTime;
    public final boolean adjustForLatency;
    public final Action callback;

    public TimeSyncPageCallback(SessionClient client, Market page, long startTime, boolean adjustForLatency, Action callback) {
        this.client = client;
        this.page = page;
        this.startTime = startTime;
        this.adjustForLatency = adjustForLatency;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int requestId) {
        if(reader.readBoolean()) {
            Identity identity = Identity.adapter.read(reader);
            // The page is attached before any time handling, so the identity update stands even if
            // later reads fail.
            SessionClient.getConnection(this.client).setIdentity(identity, this.page);

            long serverTime = reader.readLong();
            long serverTimeReceivedAt = AppContext.clock().localTime();

            // Compensate the server time for the time elapsed since the request was sent
            long serverTimeElapsed = 0;
            // A local receipt time at or before startTime leaves the correction at zero. Example:
            // startTime 5000 and receipt at 9000 give 4000 / 2000 = 2. The result truncates toward
            // zero.
            if (serverTimeReceivedAt > this.startTime) {
                serverTimeElapsed = (serverTimeReceivedAt - this.startTime) / 2000;
            }

            serverTime += serverTimeElapsed;
            // The delta is computed against the corrected timestamp, so the correction also shifts
            // the logged offset. The log adds "+" when the delta is zero or greater.
            long timeDelta = AppContext.clock().serverTime() - serverTime;

            Logs.debug("Time Offset to Server: " + (timeDelta >= 0 ? "+" : "") + timeDelta + "ms");

            // Without the flag, only the log reflects the sync. With it, TimeKeeper receives the
            // corrected server time, not the delta.
            if(this.adjustForLatency) {
                TimeKeeper.setOffset(serverTime);
            }
            this.callback.onDone();
        } else {
            Exception error = (Exception) AppError.errorSerializer.read(reader);
            this.callback.onError(error);
        }
    }

    @Override
    public void onError(Exception error) {
        this.callback.onError(error);
    }
}
