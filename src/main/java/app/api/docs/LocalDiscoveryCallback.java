/*
 * Parses the local discovery text and passes the list on. As the last step of
 * FileDiscoveryLoader's chain, a read or parse failure is logged and forwarded with no further
 * fallback.
 */
package app.api.docs;

import app.logging.Logs;
import app.render.task.Callback;

/**
 * Callback that parses cached discovery data from local storage.
 */
public class LocalDiscoveryCallback extends Callback<String> {
    public final FileDiscoveryLoader owner;
    public final Callback callback;

    public LocalDiscoveryCallback(FileDiscoveryLoader owner, Callback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String value) {
        try {
            // Unlike the remote path, an empty list is delivered as success.
            RotaList configuration = RotaList.parse(value);
            callback.onSuccess(configuration);
        } catch (Exception exc) {
            Logs.error("Parsing local discovery data failed. We give up.", exc);
            callback.onError(exc);
        }
    }

    @Override
    public void onError(Exception exc) {
        Logs.error("Loading local discovery data failed also.", exc);
        callback.onError(exc);
    }
}
