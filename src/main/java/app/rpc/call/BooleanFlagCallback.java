/*
 * Decodes the reply to a boolean query: a leading success flag picks whether a boolean result or a
 * serialized error follows, and either one is handed to the stored Callback; transport failures
 * are forwarded unchanged.
 */
package app.rpc.call;

import app.glyph.error.ErrorSerializer;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class BooleanFlagCallback implements ConnectionHandle.Result{
    public final RemoteClient remoteClient;
    public final Callback callback;


    public BooleanFlagCallback(RemoteClient client, Callback callback) {
        this.remoteClient = client;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int status) {
        // Read before anything else, because the bytes that follow are a boolean only when this
        // flag is true.
        boolean success = reader.readBoolean();
            if (success) {
                boolean value = reader.readBoolean();
                callback.onSuccess(value);
            } else {
                Exception error = (Exception) ErrorSerializer.readError(reader);
                callback.onError(error);
            }
    }

    @Override
    public void onError(Exception cause) {
        callback.onError(cause);
    }

}
