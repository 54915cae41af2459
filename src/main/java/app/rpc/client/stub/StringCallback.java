/*
 * Decodes the reply to ServiceClient.fetchNamedValue: true is followed by a string for the
 * Callback's onSuccess, and false by an AppError for its onError.
 */
package app.rpc.client.stub;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class StringCallback implements ConnectionHandle.ResultHandler {

    public final ServiceClient owner;

    public final Callback callback;

    public StringCallback(ServiceClient owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int status) {

        if (reader.readBoolean()) {
            callback.onSuccess(reader.readString());
        }
        else {
            callback.onError(AppError.errorSerializer.readValue(reader));
        }
    }

    @Override
    public void onError(Exception e) {
        // Exceptions reported instead of a reply go straight to the Callback's onError.
        callback.onError(e);
    }
}
