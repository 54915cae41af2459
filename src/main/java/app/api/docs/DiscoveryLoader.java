package app.api.docs;

import app.render.task.Callback;

/**
 * Abstraction for retrieving service discovery data asynchronously.
 */
public interface DiscoveryLoader {
    /**
     * Implementations report through exactly one of onSuccess or onError.
     */
    void load(Callback<RotaList> callback);
}
