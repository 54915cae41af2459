/*
 * Handles the reply to a notification sent by RpcCall.sendNotification the same way
 * ReceiveCallback handles a request. A leading true reports onDone; otherwise an AppError is
 * decoded from the remaining bytes and passed to onError.
 */
package app.net.rpc.call;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;

public class SendCallback implements ConnectionHandle.Callback {

    public final RpcCall call;
    public final Action callback;

    public SendCallback(RpcCall call, Action callback) {
        this.call = call;
        this.callback = callback;
    }

    public void onResult(ControlAwareReader reader, int size) {

        if (reader.readBoolean()) {

            callback.onDone();

        } else {

            AppError fault = AppError.errorSerializer.readValue(reader);

            callback.onError(fault);
        }
    }

    /**
     * Connection-level exceptions reach the same Action's onError as a decoded AppError would.
     */
    public void onError(Exception fault) {
        callback.onError(fault);
    }
}
