/*
 * Decodes the reply to ServiceClient.fetchText into a Callback: a leading true is followed by a
 * string passed to onSuccess, and false by an AppError passed to onError.
 */
package app.rpc.client.stub;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class NameCallback implements ConnectionHandle.ResultHandler {

    public final ServiceClient owner;

    public final Callback callback;

    public NameCallback(ServiceClient owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int status) {

        if (reader.readBoolean()) {
            // readString consumes the payload that follows the flag, so the flag has to be read
            // first.
            callback.onSuccess(reader.readString());
        }
        else {
            callback.onError(AppError.errorSerializer.readValue(reader));
        }
    }

    @Override
    public void onError(Exception e) {
        callback.onError(e);
    }
}
