/*
 * Decodes the reply to RemoteClient.checkProductId: a success flag, then either a boolean passed
 * to Callback.onSuccess or an error read by ErrorSerializer and passed to onError.
 */
package app.rpc.call;

import app.glyph.error.ErrorSerializer;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class BooleanIdentityCallback implements ConnectionHandle.Result{
    public final RemoteClient remoteClient;
    public final Callback callback;


    public BooleanIdentityCallback(RemoteClient client, Callback callback) {
        this.remoteClient = client;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int status) {
        // A false flag means the rest of the reply is an encoded error rather than a boolean, so
        // the flag has to be read first.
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
