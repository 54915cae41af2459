/*
 * Adapts a bundle callback to a byte-stream listener. On success it sends the serialized picture
 * bytes as one chunk, then closes the stream. On failure it wraps the exception in an IoError.
 */
package app.sync.bundle;

import app.glyph.error.IoError;
import app.render.task.Callback;
import app.storage.ByteStream.ByteStreamListener;

public class ResultCallback2 extends Callback<Bundle2> {

    public final CacheRequestHandler handler;
    public final ByteStreamListener callback;

    public ResultCallback2(CacheRequestHandler handler, ByteStreamListener callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bundle2 result) {
        callback.onChunk(SagaCache.encodeResult(handler.cache, result));
        callback.onClosed();
    }

    @Override
    public void onError(Exception e) {
        callback.onError(IoError.from(e));
    }

}
