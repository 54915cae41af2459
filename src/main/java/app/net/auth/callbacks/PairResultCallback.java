/*
 * Builds a Pair of two strings from a successful reply for a Callback. A false leading boolean
 * means a serialized error follows instead, and transport errors are passed on unchanged.
 */
package app.net.auth.callbacks;

import app.id.Pair;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;
import app.glyph.error.AppError;

public class PairResultCallback implements ConnectionHandle.ResponseHandler {

    public final SessionClient owner;
    public final Callback callback;

    public PairResultCallback(SessionClient owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int requestId) {
        if(reader.readBoolean()) {
            // Java evaluates arguments left to right, so the first string in the reply becomes the
            // pair's first element. For a reply of "a" then "b", that gives Pair("a", "b").
            this.callback.onSuccess(new Pair<>(reader.readString(), reader.readString()));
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
