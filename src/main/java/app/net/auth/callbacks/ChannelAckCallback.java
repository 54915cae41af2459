/*
 * On success, reads an Identity from the reply and installs it on the owner's connection with no
 * page, then completes the action. On failure it reads a serialized error instead, and transport
 * errors are forwarded as they are.
 */
package app.net.auth.callbacks;

import app.crypto.identity.Identity;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;
import app.glyph.error.AppError;

public class ChannelAckCallback implements ConnectionHandle.ResponseHandler {

    public final SessionClient owner;
    public final Action callback;

    public ChannelAckCallback(SessionClient owner, Action callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int requestId) {
        if(reader.readBoolean()) {
            Identity sessionId = Identity.adapter.read(reader);
            // setIdentity runs before onDone, so code run by the action already sees the new
            // identity. The null second argument is the only difference from ChannelPageCallback,
            // which passes its page.
            SessionClient.getConnection(this.owner).setIdentity(sessionId, null);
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
