/*
 * Completes the Action passed to RemoteClient.writeRange once a request was actually sent; the
 * reply's success flag either ends it with onDone or announces an encoded error for onError.
 */
package app.rpc.call;

import app.glyph.error.ErrorSerializer;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;

public class RangeWriteCallback implements ConnectionHandle.Result{
    public final RemoteClient remoteClient;
    public final Action callback;


    public RangeWriteCallback(RemoteClient client, Action callback) {
        this.remoteClient = client;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int status) {
        boolean success = reader.readBoolean();
            if (success) {
                // A zero-length range never creates this callback, since writeRange calls onDone
                // itself in that case.
                callback.onDone();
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
