/*
 * Turns the cached file's text into a RotaList and stores it as the cache's in-memory list. The
 * caller gets a deep copy, so it can change its list without touching the cached one.
 */
package app.api.docs;

import app.glyph.error.GeneralError;
import app.render.task.Callback;

/**
 * Callback that parses cached discovery files.
 */
public class CacheParseCallback extends Callback<String> {
    public final FileDiscoveryCache cache;
    public final Callback callback;

    public CacheParseCallback(FileDiscoveryCache cache, Callback callback) {
        super();
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String value) {
        RotaList copy;
        try {
            RotaList discovery = RotaList.parse(value);
            synchronized (FileDiscoveryCache.getLock(cache)) {
                FileDiscoveryCache.setDiscovery(cache, discovery);
            }
            copy = RotaList.serializer.deepCopy(discovery);
        } catch (Exception exc) {
            callback.onError(new GeneralError(exc, 
                                              "Error decoding discovery data."));
            return;
        }
        // Called outside the try, so an exception thrown by the receiver is not reported as a
        // decoding error.
        callback.onSuccess(copy);
    }

    @Override
    public void onError(Exception exc) {
        callback.onError(exc);
    }
}
