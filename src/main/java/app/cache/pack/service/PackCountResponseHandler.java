/*
 * Decodes a count reply for SheetClient requests. After a true success flag a single long is read
 * and boxed for the callback; after a false one an AppError is read from the stream and passed to
 * onError.
 */
package app.cache.pack.service;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

/** Reads a count response and hands it to the callback. */
public class PackCountResponseHandler implements ConnectionHandle.Handler {

    public final SheetClient manager;
    public final Callback callback;

    public PackCountResponseHandler(SheetClient manager, Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void onError(Exception e) {
        callback.onError(e);
    }

    public void onResult(ControlAwareReader response, int requestId) {
        boolean success = response.readBoolean();
        if (success) {
            // The count is read as a full 64-bit long, so large counts are not truncated before
            // reaching the callback.
            long length = response.readLong();
            Long numDeleted = Long.valueOf(length);
            callback.onSuccess(numDeleted);
        } else {
            AppError cause = AppError.Reader.read(response);
            callback.onError(cause);
        }
    }
}
