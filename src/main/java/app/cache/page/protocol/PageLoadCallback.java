package app.cache.page.protocol;

import app.achievements.Achievement;
import app.glyph.error.AppError;
import app.render.task.Callback;

/**
 * Handles asynchronous key-listing responses from the page
 * protocol via the ConnectionHandle callback.
 */
public class PageLoadCallback implements app.net.stream.ConnectionHandle.Handler {

    /**
     * Kept for association with the issuing client; the response handling here does not use it.
     */
    public final PageProtocolClient protocol;
    public final Callback callback;

    /** Associates a handler with the client that issued the request. */
    public PageLoadCallback(PageProtocolClient protocol, Callback callback) {
        this.protocol = protocol;
        this.callback = callback;
    }

    /**
     * Parses a page key summary response and routes the result to
     * the waiting callback.
     */
    @Override
    public void onResult(app.io.buffer.ControlAwareReader reader, int version) {
        // The reply starts with a success flag: on true a single AchievementKey follows, otherwise
        // a serialized AppError.
        boolean success = reader.readBoolean();
        if (success) {
            callback.onSuccess(Achievement.AchievementKey.ADAPTER.readValue(reader));
        } else {
            callback.onError(AppError.Reader.read(reader));
        }
    }

    @Override
    public void onError(Exception cause) {
        // Transport failures reach the same callback as server-reported errors, so callers cannot
        // tell the two apart.
        callback.onError(cause);
    }
}
