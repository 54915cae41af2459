/*
 * Decodes the reply to TopicRpcClient.listScopes, where a leading boolean selects success or
 * error. On success it reads a long count and rejects counts below zero or above Integer.MAX_VALUE
 * with an IllegalStateException. Otherwise it reads that many User values and passes them to the
 * callback as an array. On error it decodes an AppError and forwards it. Transport failures arrive
 * through onError and reach the same callback.
 */
package app.sync.rpc.callback;

import app.account.status.User;
import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

import java.util.ArrayList;
import java.util.List;

public class ArrayResultCallback implements ConnectionHandle.ResponseHandler {
    public final TopicRpcClient client;
    public final Callback callback;

    public ArrayResultCallback(TopicRpcClient client, Callback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int flags) {
        if (reader.readBoolean()) {
            // success
            long length = reader.readLong();
            if (length < 0 || length > Integer.MAX_VALUE) {
                callback.onError(new IllegalStateException("Invalid array length: " + length));
                return;
            }
            List<User> list = new ArrayList<>();
            for (long i = 0; i < length; i++) {
                list.add(User.serializer.readValue(reader));
            }
            User[] array = list.toArray(new User[0]);
            callback.onSuccess(array);
        } else {
            // error
            Exception error = AppError.ErrorCodec.read(reader);
            callback.onError(error);
        }
    }

    @Override
    public void onError(Exception error) {
        callback.onError(error);
    }
}
