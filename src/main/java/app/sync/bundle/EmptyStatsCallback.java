/*
 * Finishes a stats load when no file exists or none is given. It fills the shared holder with
 * stats built from no settings and passes them to the caller as a success.
 */
package app.sync.bundle;

import app.loader2.Loader2.Holder;
import app.logging.Logs;
import app.render.task.Action;
import app.render.task.Callback;
import app.storage.StorageFile;

public final class EmptyStatsCallback extends Action {

    public final Holder<EndeavorStats> holder;
    public final StorageFile key;
    public final Callback<EndeavorStats> callback;

    public EmptyStatsCallback(Holder<EndeavorStats> holder, StorageFile key,
            Callback<EndeavorStats> callback) {
        this.holder = holder;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onDone() {
        holder.value = new EndeavorStats(null, key);
        callback.onSuccess(holder.value);
    }

    @Override
    public void onError(Exception e) {
        Logs.error("Error loading 'empty' endeavor stats (we continue nevertheless).", e);
        // An error still ends in onDone, so the caller always receives stats.
        onDone();
    }

}
