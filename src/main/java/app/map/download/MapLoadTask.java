/*
 * Finishes loading the installed and stored maps once the four load results are available, and
 * fills the session with them. onDone turns each digest array into a table on the session and
 * installs a delegating download manager whose listener points back to this task. It then gives
 * the session a fresh entries set and the store counts, stores the session in the result holder
 * and passes it to the callback. PackDownloadListener and CopyTask later reach the downloader and
 * session through this task's fields, so the task stays referenced for as long as downloads run.
 */
package app.map.download;

import app.bundle.download.DownloadManager;
import app.cache.StringMap;
import app.cache.TileSet;
import app.cache.pack.PackManager;
import app.loader2.Loader2;
import app.logging.Logs;
import app.pack.digest.PackDigest;
import app.pack.digest.PackLoader;
import app.render.task.Action;
import app.render.task.Callback;

public final class MapLoadTask extends Action {
    public final Loader2.ResultHolder assetMaps;
    public final Loader2.ResultHolder storeMaps;
    public final Loader2.ResultHolder storeEditMaps;
    public final Loader2.ResultHolder storeEvalMaps;

    public final PackLoader downloader;
    public final PackManager scheduler;
    public final Loader2.Holder<BundleCache> result;
    public final MapStore.StoreCounts storeCounts;
    public final BundleCache session;

    public final Callback<BundleCache> callback;


    public MapLoadTask(Loader2.ResultHolder assetMaps, Loader2.ResultHolder storeMaps, Loader2.ResultHolder storeEditMaps,
                       Loader2.ResultHolder storeEvalMaps, BundleCache session, PackManager scheduler,
                       PackLoader downloader, MapStore.StoreCounts storeCounts, Loader2.Holder<BundleCache> result,
                       Callback<BundleCache> callback) {
        this.assetMaps = assetMaps;
        this.storeMaps = storeMaps;
        this.storeEditMaps = storeEditMaps;
        this.storeEvalMaps = storeEvalMaps;
        this.session = session;
        this.scheduler = scheduler;
        this.downloader = downloader;
        this.storeCounts = storeCounts;
        this.result = result;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDone() {
        // The result holders carry the loaded digest arrays.
        Loader2.Holder<PackDigest[]> assets = (Loader2.Holder<PackDigest[]>) (Object) assetMaps;
        // The cast through Object lets each ResultHolder be treated as a Holder. Only the Holder
        // class is checked at runtime, not the PackDigest[] type, so a wrong array type would fail
        // only when an element is read.
        Loader2.Holder<PackDigest[]> stored = (Loader2.Holder<PackDigest[]>) (Object) storeMaps;
        Loader2.Holder<PackDigest[]> edits = (Loader2.Holder<PackDigest[]>) (Object) storeEditMaps;
        Loader2.Holder<PackDigest[]> evals = (Loader2.Holder<PackDigest[]>) (Object) storeEvalMaps;

        // A null array is replaced by an empty one and logged instead of failing the load. The
        // loop below then runs zero times and the session still gets an empty table.
        if (assets.value == null) {
            assets.value = new PackDigest[0];
            Logs.error("Error loading bundle asset (was 'null'). Trying to recover by setting empty array.");
        }
        if (stored.value == null) {
            stored.value = new PackDigest[0];
            Logs.error("Error loading bundle store (was 'null'). Trying to recover by setting empty array.");
        }
        if (edits.value == null) {
            edits.value = new PackDigest[0];
            Logs.error("Error loading bundle store/edit (was 'null'). Trying to recover by setting empty array.");
        }
        if (evals.value == null) {
            evals.value = new PackDigest[0];
            Logs.error("Error loading bundle store/eval (was 'null'). Trying to recover by setting empty array.");
        }

        // Convert the maps list into a table.
        BundleCache.setInstalledBundles(session, new StringMap(assets.value.length));
        // Each installed digest goes in through the session's own putInstalled, not a raw map put.
        for (int i = 0; i < assets.value.length; i++) {
            session.putInstalled(assets.value[i]);
        }

        // Store, edit and eval tables are created with the loaded count plus 8, for example 3
        // stored digests give 11. The installed table uses the plain count.
        BundleCache.setStoreBundles(session, new StringMap(stored.value.length + 8));
        for (int i = 0; i < stored.value.length; i++) {
            session.putStored(stored.value[i]);
        }

        BundleCache.setEditBundles(session, new StringMap(edits.value.length + 8));
        for (int i = 0; i < edits.value.length; i++) {
            // Edit and eval digests share putBundleIn, and the StoreMode argument selects the
            // target table.
            session.putBundleIn(edits.value[i], MapStore.StoreMode.STORE_EDIT);
        }

        BundleCache.setEvalBundles(session, new StringMap(evals.value.length + 8));
        for (int i = 0; i < evals.value.length; i++) {
            session.putBundleIn(evals.value[i], MapStore.StoreMode.STORE_EVAL);
        }

        // The listener is given this task, which is how later download events find the downloader
        // and session.
        BundleCache.setHandle(session, new DownloadManager.DelegatingDownloadManager(scheduler,
                new PackDownloadListener(this)));
        // Each load starts with an empty entries set, so no earlier in-flight packs carry over.
        BundleCache.setEntries(session, new TileSet(4));
        BundleCache.setListener(session, storeCounts);

        // The result holder is filled before the callback runs, so both hold the same session.
        result.value = session;
        callback.onSuccess(result.value);
    }

    @Override
    public void onError(Exception ex) {
        Logs.error("Error loading installed maps.", ex);
        callback.onError(ex);
    }
}
