/*
 * Passes the cached list to CachedDiscoveryLoader as the fallback for a fresh fetch. A cache
 * failure is logged and becomes a null fallback, so the fetch runs either way.
 */
package app.api.docs;

import app.logging.Logs;
import app.render.task.Callback;

/**
 * Callback receiving cached discovery data.
 */
public class SavedDiscoveryCallback extends Callback<RotaList> {
    public final CachedDiscoveryLoader owner;
    public final Callback callback;

    public SavedDiscoveryCallback(CachedDiscoveryLoader owner, Callback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RotaList value) {
        CachedDiscoveryLoader.deliver(owner, callback, value);
    }

    @Override
    public void onError(Exception exc) {
        Logs.error("Loading saved discovery failed.", exc);
        CachedDiscoveryLoader.deliver(owner, callback, null);
    }
}
