package app.cache.page.protocol;

import app.glyph.error.AppError;
import app.render.task.Action;

/**
 * Handles asynchronous responses to a {@code putPage} request
 * via the ConnectionHandle callback.
 */
public class ClearCallback implements app.net.stream.ConnectionHandle.Handler {

    /**
     * Kept for association with the issuing client; the response handling here does not use it.
     */
    public final PageProtocolClient protocol;
    public final Action callback;

    /** Associates a handler with the client that issued the request. */
    public ClearCallback(PageProtocolClient protocol, Action callback) {
        this.protocol = protocol;
        this.callback = callback;
    }

    /**
     * Reads the success flag from the response and routes
     * the result to the waiting callback.
     */
    @Override
    public void onResult(app.io.buffer.ControlAwareReader reader, int version) {
        // The reply starts with a success flag: true completes the action, false is followed by a
        // serialized AppError.
        boolean success = reader.readBoolean();
        if (success) {
            callback.onDone();
        } else {
            callback.onError(AppError.Reader.read(reader));
        }
    }

    @Override
    public void onError(Exception cause) {
        callback.onError(cause);
    }
}
