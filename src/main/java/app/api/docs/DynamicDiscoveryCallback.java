/*
 * Receives the source loader's result and passes it to CachedDiscoveryLoader for merging, together
 * with the cached list captured earlier.
 */
package app.api.docs;

import app.logging.Logs;
import app.render.task.Callback;

/**
 * Callback consuming freshly fetched discovery data.
 */
public class DynamicDiscoveryCallback extends Callback<RotaList> {
    public final CachedDiscoveryLoader owner;
    public final Callback callback;
    public final RotaList fallback;

    public DynamicDiscoveryCallback(CachedDiscoveryLoader owner, Callback callback,
                                    RotaList fallback) {
        super();
        this.owner = owner;
        this.callback = callback;
        this.fallback = fallback;
    }

    @Override
    public void onSuccess(RotaList value) {
        CachedDiscoveryLoader.deliverMerged(owner, callback, fallback, value);
    }

    @Override
    public void onError(Exception exc) {
        Logs.error("Loading dynamic discovery failed.", exc);
        // A failed fetch is passed as null. The cached list alone is then delivered, or an error
        // if that list is null too.
        CachedDiscoveryLoader.deliverMerged(owner, callback, fallback, null);
    }
}
