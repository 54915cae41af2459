package app.feed.post;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

/**
 Reads a count response from the server and notifies a callback
 with the result.
 */
public class CountCallback implements ConnectionHandle.Receiver {

    public final EntryClient client;
    public final Callback callback;

    public CountCallback(EntryClient client, Callback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader istream, int message) {
        // On success the body is a single long holding the count. On failure it is an error read
        // by AppError.errorSerializer.
        if (istream.readBoolean()) {
            callback.onSuccess(istream.readLong());
        } else {
            callback.onError((Exception) AppError.errorSerializer.readValue(istream));
        }
    }

    @Override
    public void onError(Exception ex) {
        callback.onError(ex);
    }
}
