/*
 * Completes the Action of RemoteClient.writeStringValue by reading the reply's success flag and,
 * when it is false, the encoded error that follows; results and connection failures both end at
 * the stored Action.
 */
package app.rpc.call;

import app.glyph.error.ErrorSerializer;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;

public class StringWriteCallback implements ConnectionHandle.Result{
    public final RemoteClient callStub;
    public final Action callback;


    public StringWriteCallback(RemoteClient client, Action callback) {
        this.callStub = client;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int status) {
        boolean success = reader.readBoolean();
            if (success) {
                callback.onDone();
            } else {
                Exception error = (Exception) ErrorSerializer.readError(reader);
                callback.onError(error);
            }
    }

    /**
     * Forwards a failure reported for the request itself, when no reply is read.
     */
    @Override
    public void onError(Exception cause) {
        callback.onError(cause);
    }
}
