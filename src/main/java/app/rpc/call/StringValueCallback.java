/*
 * Completes the Action of RemoteClient.writeNamedValue; the reply is a success flag that triggers
 * onDone, or a false flag followed by an error decoded by ErrorSerializer for onError.
 */
package app.rpc.call;

import app.glyph.error.ErrorSerializer;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;

public class StringValueCallback implements ConnectionHandle.Result{
    public final RemoteClient remoteClient;
    public final Action callback;


    public StringValueCallback(RemoteClient client, Action callback) {
        this.remoteClient = client;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int status) {
        boolean success = reader.readBoolean();
            if (success) {
                callback.onDone();
            } else {
                // The error is read only on failure, so on success nothing past the flag is
                // consumed.
                Exception error = (Exception) ErrorSerializer.readError(reader);
                callback.onError(error);
            }
    }

    @Override
    public void onError(Exception cause) {
        callback.onError(cause);
    }

}
