/*
 * Decodes the reply to the pack info request. On success one Range is read and given to the
 * callback; otherwise the service's AppError is read and passed to onError.
 */
package app.cache.pack.service;

import app.bundle.download.Range;
import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

/** Reads the response to {@link PackServiceImpl#fetchInfo(Callback)}. */
public class PackInfoResponseHandler implements ConnectionHandle.Handler {

    public final Callback callback;
    public final PackServiceImpl client;

    public PackInfoResponseHandler(PackServiceImpl client, Callback callback) {
        this.client = client;
        this.callback = callback;
    }

    /**
     * Transport failures skip decoding and reach the callback as they are.
     */
    public void onError(Exception e) {
        callback.onError(e);
    }

    public void onResult(ControlAwareReader response, int requestId) {
        boolean success = response.readBoolean();
        if (success) {
            Range pack = Range.Reader.read(response);
            callback.onSuccess(pack);
        } else {
            AppError cause = AppError.Reader.read(response);
            callback.onError(cause);
        }
    }
}
