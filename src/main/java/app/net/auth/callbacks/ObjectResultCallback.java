/*
 * Decodes a User from a successful reply and passes it to a Callback. A false leading boolean
 * means a serialized error follows instead, and transport failures are forwarded as they are.
 */
package app.net.auth.callbacks;

import app.account.status.User;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;
import app.glyph.error.AppError;

public class ObjectResultCallback implements ConnectionHandle.ResponseHandler {

    public final SessionClient owner;
    public final Callback callback;

    public ObjectResultCallback(SessionClient owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int requestId) {
        if(reader.readBoolean()) {
            // User.serializer reads straight after the flag, so the reply must place the user
            // record right after the success boolean.
            this.callback.onSuccess(User.serializer.read(reader));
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
