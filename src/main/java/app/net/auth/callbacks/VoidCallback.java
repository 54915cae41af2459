/*
 * Reports a flagged reply to an Action. True completes the action, false decodes the serialized
 * error that follows and passes it to onError, and transport failures take the same error path.
 */
package app.net.auth.callbacks;

import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;
import app.glyph.error.AppError;

public class VoidCallback implements ConnectionHandle.ResponseHandler {

    public final SessionClient owner;
    public final Action callback;

    public VoidCallback(SessionClient owner, Action callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int requestId) {
        if(reader.readBoolean()) {
            this.callback.onDone();
        } else {
            // The error is held in a local before forwarding; the result is the same as the inline
            // form used by the other Action handlers.
            Exception error = (Exception) AppError.errorSerializer.read(reader);
            this.callback.onError(error);
        }
    }

    @Override
    public void onError(Exception error) {
        this.callback.onError(error);
    }
}
