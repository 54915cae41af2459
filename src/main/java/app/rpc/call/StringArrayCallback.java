/*
 * Decodes the reply to RemoteClient.sendStreamRequest into a String array: after a true success
 * flag come an int count and that many strings, otherwise an encoded error; the array or error
 * goes to the stored Callback.
 */
package app.rpc.call;

import app.glyph.error.ErrorSerializer;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class StringArrayCallback implements ConnectionHandle.Result{
    public final RemoteClient remoteClient;
    public final Callback callback;


    public StringArrayCallback(RemoteClient client, Callback callback) {
        this.remoteClient = client;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int status) {
        boolean success = reader.readBoolean();
            if (success) {
                // The count sizes the array, so a count of 0 yields an empty array for onSuccess,
                // and a negative count makes the allocation throw NegativeArraySizeException out
                // of onResult.
                int count = reader.readInt();
                String[] value = new String[count];
                for (int i = 0; i < value.length; i++) {
                    value[i] = reader.readString();
                }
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
