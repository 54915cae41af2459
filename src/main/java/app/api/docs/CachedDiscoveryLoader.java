/*
 * Delivers discovery data in three steps. It reads the file cache, then always asks the source
 * loader for fresh data, then merges both, saves the merged list back to the cache and passes it
 * on. SavedDiscoveryCallback carries the cached list, or null, into fetchFresh.
 * DynamicDiscoveryCallback then hands the cached and fresh lists to mergeAndDeliver.
 */
package app.api.docs;

import app.glyph.error.IoError;
import app.logging.Logs;
import app.render.task.Callback;

/**
 * Combines a cached source with a dynamic fetch to deliver discovery data.
 */
public final class CachedDiscoveryLoader implements DiscoveryLoader {
    public final FileDiscoveryCache cache;
    public final AbstractDiscoveryLoader source;

    public CachedDiscoveryLoader(FileDiscoveryCache cache, AbstractDiscoveryLoader source) {
        this.cache = cache;
        this.source = source;
    }

    public static void deliver(CachedDiscoveryLoader loader, Callback callback, 
                               RotaList fallback) {
        loader.fetchFresh(callback, fallback);
    }

    public static void deliverMerged(CachedDiscoveryLoader loader, Callback callback, 
                                     RotaList first, RotaList second) {
        loader.mergeAndDeliver(callback, first, second);
    }

    public static CachedDiscoveryLoader create(AbstractDiscoveryLoader fetchLoader) {
        FileDiscoveryCache cache = FileDiscoveryCache.createDefault();
        return create(fetchLoader, cache);
    }

    public static CachedDiscoveryLoader create(AbstractDiscoveryLoader fetchLoader, 
                                               FileDiscoveryCache cache) {
        return new CachedDiscoveryLoader(cache, fetchLoader);
    }

    @Override
    public void load(Callback<RotaList> callback) {
        cache.load(new SavedDiscoveryCallback(this, callback));
    }

    public final void fetchFresh(Callback<RotaList> callback, RotaList fallback) {
        source.load(new DynamicDiscoveryCallback(this, callback, fallback));
    }

    /**
     * The first list receives the entries of the second and is the one delivered.
     * DynamicDiscoveryCallback passes the cached list first and the fresh list second, so the
     * parameter named dynamic receives the cached list. If only one is non-null, that one is used;
     * if both are null, the result is an error.
     */
    public final void mergeAndDeliver(Callback<RotaList> callback, RotaList dynamic, 
                                 RotaList fallback) {
        RotaList result;
        
        if (dynamic != null && fallback != null) {
            dynamic.addAll(fallback);
            result = dynamic;
        } else if (dynamic != null) {
            result = dynamic;
        } else {
            result = fallback;
        }

        if (result == null) {
            callback.onError(new IoError("Discovery: No services found at all."));
            return;
        }

        // A failed save is only logged, and the finally block still delivers. An empty list is
        // saved before it is reported as an error.
        try {
            cache.save(result);
        } catch (Exception exc) {
            Logs.error("Error saving discovery data to local cache.", exc);
        } finally {
            if (result.size() > 0) {
                callback.onSuccess(result);
            } else {
                callback.onError(new IoError("Discovery: No services found."));
            }
        }
    }
}
