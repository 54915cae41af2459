/*
 * Completes an Action for RemoteClient.sendDescriptor: the reply carries no value, so a true
 * success flag calls onDone, while a false flag is followed by an error that is decoded and passed
 * to onError.
 */
package app.rpc.call;

import app.glyph.error.ErrorSerializer;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;

public class DescriptorSendCallback implements ConnectionHandle.Result {
    public final RemoteClient remoteClient;
    public final Action callback;


    public DescriptorSendCallback(RemoteClient client, Action callback) {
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

    @Override
    public void onError(Exception cause) {
        // Failures before any reply can be read reach the caller here, through the same onError as
        // remote errors.
        callback.onError(cause);
    }
}
