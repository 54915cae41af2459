/*
 * Turns a flagged reply into an Action outcome. True calls onDone, false decodes and forwards a
 * serialized error, and a transport error goes to onError unchanged.
 */
package app.net.auth.callbacks;

import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;
import app.glyph.error.AppError;

public class PingVoidCallback implements ConnectionHandle.ResponseHandler {

    public final SessionClient owner;
    public final Action callback;

    public PingVoidCallback(SessionClient owner, Action callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int requestId) {
        // No payload is read on success, so this handler suits replies that carry only the flag.
        if(reader.readBoolean()) {
            this.callback.onDone();
        } else {
            this.callback.onError((Exception) AppError.errorSerializer.read(reader));
        }
    }

    @Override
    public void onError(Exception error) {
        this.callback.onError(error);
    }
}
