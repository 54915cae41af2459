/*
 * Decodes the reply to a PageFetchRequest and reports it to the caller's callback. A leading true
 * flag means a count follows, then that many entries, each tracked through the request and
 * delivered as one IdList. A false flag means an encoded error follows. Connection errors pass
 * straight to the callback.
 */
package app.cache.pages.fetch;

import app.bootstrap.codec.Entry;
import app.bootstrap.codec.Reference;
import app.glyph.error.AppError;
import app.id.IdList;
import app.id.Identifiable;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class PageReadHandler implements ConnectionHandle.ReadCallback {
    public final PageFetchRequest request;
    public final Callback callback;
    public final boolean retry;
    private final long maxCount;

    public PageReadHandler(PageFetchRequest request, Callback callback, boolean retry) {
        // Leaves the count bounded only by Long.MAX_VALUE.
        this(request, callback, retry, Long.MAX_VALUE);
    }

    PageReadHandler(PageFetchRequest request, Callback callback, boolean retry, long maxCount) {
        this.request = request;
        this.callback = callback;
        this.retry = retry;
        this.maxCount = maxCount;
    }

    @Override // app.net.stream.ConnectionHandle.ReadCallback
    public void onResult(ControlAwareReader reader, int pending) {
        if (reader.readBoolean()) {
            long count = reader.readLong();
            // Rejects counts outside 0..maxCount before allocating the list; with maxCount 64 a
            // count of 65 fails.
            if (count < 0 || count > maxCount) {
                callback.onError(new IllegalStateException("Unexpected page count: " + count));
                return;
            }
            IdList<Entry, Reference> pages = new IdList<>(count);
            for (long i = 0; i < count; i++) {
                pages.add(request.trackItem(request.createDecoder().readValue(reader)));
            }
            // retry is passed unchanged to deliverResult.
            request.deliverResult(callback, pages, retry);
            return;
        }
        callback.onError((Exception) AppError.read(reader));
    }

    @Override // app.net.stream.ConnectionHandle.ReadCallback
    public void onError(Exception error) {
        callback.onError(error);
    }
}
