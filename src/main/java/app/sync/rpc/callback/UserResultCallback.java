/*
 * Decodes the reply to TopicRpcClient.setExpiry. A true leading boolean is followed by a
 * ChatBatch, read with ChatBatch.codec and passed to onSuccess. A false one is followed by an
 * AppError-encoded exception, which is passed to onError.
 */
package app.sync.rpc.callback;

import app.chat.entry.ChatBatch;
import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class UserResultCallback implements ConnectionHandle.ResponseHandler {
    public final TopicRpcClient client;
    public final Callback callback;

    public UserResultCallback(TopicRpcClient client, Callback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int flags) {
        if (reader.readBoolean()) {
            // success
            ChatBatch chatBatch = ChatBatch.codec.read(reader);
            callback.onSuccess(chatBatch);
        } else {
            // error
            Exception error = AppError.ErrorCodec.read(reader);
            callback.onError(error);
        }
    }

    @Override
    public void onError(Exception error) {
        // Connection-level failures skip reply decoding and reach the callback as they are.
        callback.onError(error);
    }
}
