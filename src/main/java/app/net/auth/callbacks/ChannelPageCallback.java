/*
 * Works like ChannelAckCallback, but it also hands the Market it was built with to the connection
 * together with the decoded Identity. It then completes the action. A false flag makes it read a
 * serialized error, and transport errors go straight to the action.
 */
package app.net.auth.callbacks;

import app.crypto.identity.Identity;
import app.distribution.Market;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;
import app.glyph.error.AppError;

public class ChannelPageCallback implements ConnectionHandle.ResponseHandler {

    public final SessionClient owner;
    public final Market page;
    public final Action callback;

    public ChannelPageCallback(SessionClient owner, Market page, Action callback) {
        this.owner = owner;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int requestId) {
        if(reader.readBoolean()) {
            Identity sessionId = Identity.adapter.read(reader);
            // The identity and page are set as one call before onDone fires. A null page here
            // gives the same result as ChannelAckCallback.
            SessionClient.getConnection(this.owner).setIdentity(sessionId, this.page);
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
