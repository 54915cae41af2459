/*
 * Performs the time sync step with no page: it reads an Identity, sets it on the connection, and
 * reads a server timestamp. It adds a correction derived from local time elapsed since startTime,
 * logs the difference from the app clock's server time, optionally passes the value to TimeKeeper,
 * and calls onDone. A false flag yields a serialized error.
 */
package app.net.auth.callbacks;

import app.clock.sync.TimeKeeper;
import app.crypto.identity.Identity;
import app.io.buffer.ControlAwareReader;
import app.logging.Logs;
import app.nav.AppContext;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;
import app.glyph.error.AppError;

public class TimeSyncVoidCallback implements ConnectionHandle.ResponseHandler {

    public final SessionClient client;
    public final long startTime;
    public final boolean adjustForLatency;
    public final Action callback;

    public TimeSyncVoidCallback(SessionClient client, long startTime, boolean adjustForLatency, Action callback) {
        this.client = client;
        this.startTime = startTime;
        this.adjustForLatency = adjustForLatency;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int requestId) {
        if(reader.readBoolean()) {
            Identity identity = Identity.adapter.read(reader);
            // The null page matches TimeSyncCallback, which passes null in the same way.
            SessionClient.getConnection(this.client).setIdentity(identity, null);

            long serverTime = reader.readLong();
            long serverTimeReceivedAt = AppContext.clock().localTime();

            // Compensate the server time for the time elapsed since the request was sent
            long serverTimeElapsed = 0;
            // Zero or negative elapsed time adds nothing. Example: startTime 2000 and receipt at
            // 4500 give 2500 / 2000 = 1, since integer division drops the remainder.
            if (serverTimeReceivedAt > this.startTime) {
                serverTimeElapsed = (serverTimeReceivedAt - this.startTime) / 2000;
            }

            serverTime += serverTimeElapsed;
            // Subtracting gives a positive result when the app clock's server time is ahead of the
            // corrected value.
            long timeDelta = AppContext.clock().serverTime() - serverTime;

            Logs.debug("Time Offset to Server: " + (timeDelta >= 0 ? "+" : "") + timeDelta + "ms");

            // setOffset gets the corrected timestamp. The log and onDone below run whether or not
            // this flag is set.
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
