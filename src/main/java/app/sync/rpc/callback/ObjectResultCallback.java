/*
 * Decodes the reply to TopicRpcClient.addTopic. When the leading boolean is true, one ChatEntry is
 * read with ChatEntry.codec and passed to onSuccess. When it is false, an exception encoded by
 * AppError.ErrorCodec is read and passed to onError.
 */
package app.sync.rpc.callback;

import app.chat.entry.ChatEntry;
import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class ObjectResultCallback implements ConnectionHandle.ResponseHandler {
    public final TopicRpcClient client;
    public final Callback callback;

    public ObjectResultCallback(TopicRpcClient client, Callback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int flags) {
        if (reader.readBoolean()) {
            // success
            ChatEntry chatEntry = ChatEntry.codec.read(reader);
            callback.onSuccess(chatEntry);
        } else {
            // error
            Exception error = AppError.ErrorCodec.read(reader);
            callback.onError(error);
        }
    }

    /**
     * Connection-level failures skip reply decoding and reach the callback unchanged.
     */
    @Override
    public void onError(Exception error) {
        callback.onError(error);
    }
}
