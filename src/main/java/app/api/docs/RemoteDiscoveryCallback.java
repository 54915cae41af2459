/*
 * Parses the remote discovery text and delivers it only when it has at least one entry. A read
 * failure, a parse failure, or a null or empty result each send FileDiscoveryLoader to its local
 * source instead.
 */
package app.api.docs;

import app.glyph.error.IoError;
import app.logging.Logs;
import app.render.task.Callback;

/**
 * Callback that parses remote discovery data and falls back to local data when it is unusable.
 */
public class RemoteDiscoveryCallback extends Callback<String> {
    public final FileDiscoveryLoader owner;
    public final Callback callback;

    public RemoteDiscoveryCallback(FileDiscoveryLoader owner, Callback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String value) {
        try {
            RotaList configuration = RotaList.parse(value);
            if (configuration == null || configuration.size() == 0) {
                // The message carries the size or 'null', e.g. "(rota = 0)" for an empty list. It
                // is wrapped in an IoError so loadLocal can report it if no local file exists.
                String errorMessage = "Loading remote discovery data has failed (rota = "
                        + (configuration == null ? "'null'" : Integer.valueOf(configuration.size())) 
                        + "). Loading local data instead...";
                Logs.error(errorMessage);
                FileDiscoveryLoader.fallbackToLocal(owner, callback, 
                                                    new IoError(errorMessage));
                return;
            }
            callback.onSuccess(configuration);
        } catch (Exception exc) {
            Logs.error("Parsing remote discovery data failed. Loading local data instead...",
                       exc);
            FileDiscoveryLoader.fallbackToLocal(owner, callback, exc);
        }
    }

    @Override
    public void onError(Exception exc) {
        Logs.error("Loading remote discovery data unsuccessful. Loading local data instead...",
                   exc);
        // The original exception travels on so it can be reported if the local source is
        // unavailable.
        FileDiscoveryLoader.fallbackToLocal(owner, callback, exc);
    }
}
