/*
 * Finishes a stats load from a file. The settings filled by the async load are parsed into stats,
 * which go into the shared holder and to the caller.
 */
package app.sync.bundle;

import app.cache.Settings2;
import app.loader2.Loader2.Holder;
import app.logging.Logs;
import app.render.task.Action;
import app.render.task.Callback;
import app.storage.StorageFile;

public final class StatsLoadCallback extends Action {

    public final Holder<EndeavorStats> holder;
    public final Holder<Settings2> loaded;
    public final StorageFile key;
    public final Callback<EndeavorStats> callback;

    public StatsLoadCallback(Holder<EndeavorStats> holder, Holder<Settings2> loaded,
            StorageFile key, Callback<EndeavorStats> callback) {
        this.holder = holder;
        this.loaded = loaded;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onDone() {
        holder.value = new EndeavorStats(loaded.value, key);
        callback.onSuccess(holder.value);
    }

    @Override
    public void onError(Exception e) {
        Logs.error("Error loading endeavor stats (we continue nevertheless).", e);
        holder.value = new EndeavorStats(null, key);
        callback.onSuccess(holder.value);
    }

}
