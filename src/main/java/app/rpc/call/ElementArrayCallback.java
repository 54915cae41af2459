/*
 * Finishes the batch write sent by RemoteClient.writeElements: the reply is a success flag, with
 * an encoded error after it only when the flag is false, and the outcome goes to the stored
 * Action.
 */
package app.rpc.call;

import app.glyph.error.ErrorSerializer;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;

public class ElementArrayCallback implements ConnectionHandle.Result {
    public final RemoteClient remoteClient;
    public final Action callback;

    public ElementArrayCallback(RemoteClient client, Action callback) {
        this.remoteClient = client;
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
     * A failure of the request itself, with no reply to read, lands here and goes straight to the
     * Action.
     */
    @Override
    public void onError(Exception cause) {
        callback.onError(cause);
    }

}
