/*
 * Serves a SagaCache key as a byte stream and shares one load per key. The first listener starts a
 * read through the parent locator. Later listeners queue on the pending list until that read ends.
 * Once a result is cached, listeners get it at once. Each listener adds one reference, which
 * CacheHandle.onClose gives back.
 */
package app.sync.bundle;

import app.render.task.Callback;
import app.storage.ByteStream;
import app.storage.ByteStream.ByteStreamListener;

import java.util.ArrayList;
import java.util.List;

public class CacheRequestHandler extends ByteStream.AbstractByteStream {

    public final SagaCache cache;

    public CacheRequestHandler(SagaCache cache) {
        this.cache = cache;
    }

    @Override
    public void addListener(ByteStreamListener callback) {
        Bundle2 result;
        List<Callback<Bundle2>> callbacks;
        boolean loadIcon = false;
        // The results, counts and pending maps change together under the shared lock, so
        // DigestLoadCallback cannot finish a load between this lookup and the queueing.
        synchronized (SagaCache.getLock()) {
            result = SagaCache.getResults().get(SagaCache.getKey(cache));
            if (result != null) {
                SagaCache.getRefCounts().put(SagaCache.getKey(cache), SagaCache.getRefCounts().get(SagaCache.getKey(cache)) + 1);
            } else {
                callbacks = SagaCache.getPending().get(SagaCache.getKey(cache));
                if (callbacks == null) {
                    callbacks = new ArrayList<Callback<Bundle2>>(16);
                    SagaCache.getPending().put(SagaCache.getKey(cache), callbacks);
                    SagaCache.getRefCounts().put(SagaCache.getKey(cache), 1);
                    // Only the listener that creates the pending list starts the read, and the
                    // read is started after the lock is released.
                    loadIcon = true;
                } else {
                    SagaCache.getRefCounts().put(SagaCache.getKey(cache), SagaCache.getRefCounts().get(SagaCache.getKey(cache)) + 1);
                }
                callbacks.add(new ResultCallback2(this, callback));
            }
        }
        // A cached result is delivered outside the lock, so listener code never runs while holding
        // it.
        if (result != null) {
            callback.onChunk(SagaCache.encodeResult(cache, result));
            callback.onClosed();
        }
        if (loadIcon) {
            SagaCache.getParent(cache).readFile(new DigestLoadCallback(this), SagaCache.getKey(cache), true);
        }
    }

}
