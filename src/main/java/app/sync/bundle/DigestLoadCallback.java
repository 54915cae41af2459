/*
 * Completes the shared load started by CacheRequestHandler. Under the lock it takes the pending
 * listeners for the key, stores the outcome if the key still has a reference count, and clears the
 * pending entry. It then notifies each listener outside the lock.
 */
package app.sync.bundle;

import app.logging.Logs;
import app.render.task.Callback;

import java.util.List;

public class DigestLoadCallback extends Callback<Bundle2> {

    public final CacheRequestHandler handler;

    public DigestLoadCallback(CacheRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(Bundle2 result) {
        List<Callback<Bundle2>> callbacks;
        synchronized (SagaCache.getLock()) {
            callbacks = SagaCache.getPending().get(SagaCache.getKey(handler.cache));
            // If every handle closed before the load finished, CacheHandle has removed the count,
            // so the result is not cached.
            if (SagaCache.getRefCounts().get(SagaCache.getKey(handler.cache)) != null) {
                SagaCache.getResults().put(SagaCache.getKey(handler.cache), result);
            }
            SagaCache.getPending().remove(SagaCache.getKey(handler.cache));
        }
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onSuccess(result);
        }
    }

    @Override
    public void onError(Exception e) {
        List<Callback<Bundle2>> callbacks;
        Logs.debug("Error loading digest.", e);
        synchronized (SagaCache.getLock()) {
            callbacks = SagaCache.getPending().get(SagaCache.getKey(handler.cache));
            if (SagaCache.getRefCounts().get(SagaCache.getKey(handler.cache)) != null) {
                // On failure null is stored; CacheRequestHandler treats a null result as not
                // cached, so a later listener starts a fresh read.
                SagaCache.getResults().put(SagaCache.getKey(handler.cache), null);
            }
            SagaCache.getPending().remove(SagaCache.getKey(handler.cache));
        }
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onError(e);
        }
    }

}
