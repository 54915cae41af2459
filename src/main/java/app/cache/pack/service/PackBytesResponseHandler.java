/*
 * Decodes the reply to the pack bytes request. A leading boolean chooses between a byte array for
 * onSuccess and an AppError read from the same stream for onError. Transport failures arrive
 * through onError directly.
 */
package app.cache.pack.service;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

/** Reads the response to {@link PackServiceImpl#fetchPackBytes}. */
public class PackBytesResponseHandler implements ConnectionHandle.Handler {

    public final Callback callback;
    public final PackServiceImpl client;

    public PackBytesResponseHandler(PackServiceImpl client, Callback callback) {
        this.client = client;
        this.callback = callback;
    }

    public void onError(Exception e) {
        callback.onError(e);
    }

    public void onResult(ControlAwareReader response, int requestId) {
        boolean success = response.readBoolean();
        if (success) {
            byte[] source = response.readBytes();
            callback.onSuccess(source);
        } else {
            // A failed request still carries a readable AppError, so the callback sees the
            // service's own error rather than a generic one.
            AppError cause = AppError.Reader.read(response);
            callback.onError(cause);
        }
    }
}
