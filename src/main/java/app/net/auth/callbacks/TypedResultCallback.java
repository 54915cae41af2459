/*
 * Decodes a QueryOptions.Meta value from a successful reply and passes it to a Callback. A false
 * leading boolean means a serialized error follows instead, and transport errors pass straight
 * through.
 */
package app.net.auth.callbacks;

import app.account.status.QueryOptions;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;
import app.glyph.error.AppError;

public class TypedResultCallback implements ConnectionHandle.ResponseHandler {

    public final SessionClient owner;
    public final Callback callback;

    public TypedResultCallback(SessionClient owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int requestId) {
        if(reader.readBoolean()) {
            // The Meta serializer reads straight after the flag, so the reply must hold the Meta
            // record right after the success boolean.
            this.callback.onSuccess(QueryOptions.Meta.serializer.read(reader));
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
