/*
 * Decodes the reply to fetchServerTime. A true leading boolean is followed by one long, handed to
 * the callback as a boxed Long. A false one is followed by an encoded error, read with
 * AppError.ErrorCodec and forwarded. Transport errors passed to onError go to the same callback.
 */
package app.sync.rpc.callback;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class LongResultCallback implements ConnectionHandle.ResponseHandler {
    public final TopicRpcClient client;
    public final Callback callback;

    public LongResultCallback(TopicRpcClient client, Callback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int flags) {
        if (reader.readBoolean()) {
            // success
            callback.onSuccess(reader.readLong());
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
