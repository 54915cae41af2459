/*
 * On success, reads an Identity and installs it on the connection with no page, then reads a
 * server timestamp and adds a correction based on local time elapsed since startTime. It logs the
 * gap to the app clock's server time, optionally gives the corrected value to TimeKeeper, and
 * completes the action. The reply must hold the flag, then the identity, then the timestamp.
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

public class TimeSyncCallback implements ConnectionHandle.ResponseHandler {

    public final SessionClient client;
    public final long startTime;
    public final boolean adjustForLatency;
    public final Action callback;

    public TimeSyncCallback(SessionClient client, long startTime, boolean adjustForLatency, Action callback) {
        this.client = client;
        this.startTime = startTime;
        this.adjustForLatency = adjustForLatency;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int requestId) {
        if(reader.readBoolean()) {
            Identity identity = Identity.adapter.read(reader);
            SessionClient.getConnection(this.client).setIdentity(identity, null);

            long serverTime = reader.readLong();
            long serverTimeReceivedAt = AppContext.clock().localTime();

            // Compensate the server time for the time elapsed since the request was sent
            long serverTimeElapsed = 0;
            // If the local clock has not moved past startTime, the correction stays zero. Example:
            // startTime 10000 and receipt at 16000 give 6000 / 2000 = 3 added. Integer division
            // truncates, so an elapsed time of 1999 adds 0.
            if (serverTimeReceivedAt > this.startTime) {
                serverTimeElapsed = (serverTimeReceivedAt - this.startTime) / 2000;
            }

            serverTime += serverTimeElapsed;
            // A positive delta means the app clock's server time is ahead of the corrected value.
            // The log prints a "+" sign for zero or positive values.
            long timeDelta = AppContext.clock().serverTime() - serverTime;

            Logs.debug("Time Offset to Server: " + (timeDelta >= 0 ? "+" : "") + timeDelta + "ms");

            // The flag gates only setOffset; the identity update, the log and onDone happen either
            // way. setOffset gets the corrected server time itself, not timeDelta.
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
