/*
 * Second step of PackManager.fetchSheet. Once the backend returns the pack id pairs for a time
 * range, the pairs go to the pack query service's fetchEntries with the same listener, so the
 * listener receives full items rather than ids. Errors from the first step go straight to the
 * listener.
 */
package app.cache.pack;

import app.bundle.download.DownloadItem2;
import app.bundle.download.PackId;
import app.cache.loader.callback.RemoteCacheService;
import app.cache.pack.service.Listing;
import app.id.IdList.ObjectListCopy;
import app.render.task.Callback;

/** Response callback for {@link PackManager}...
 */
public class PackSheetCallback extends Callback<ObjectListCopy<PackId.PackIdPair>> {

    public final PackManager store;
    public final Callback                        listener;
    /**
     * Passed through as fetchEntries' third argument; fetchSheet fills it from its refresh flag.
     */
    public final boolean                         loadAll;

    public PackSheetCallback(PackManager store, Callback listener, boolean loadAll) {
        this.store = store;
        this.listener = listener;
        this.loadAll = loadAll;
    }

    @Override public void onSuccess(ObjectListCopy<PackId.PackIdPair> result) {
        ((RemoteCacheService<DownloadItem2, PackId.PackIdPair, Listing>) store.getPackService()).fetchEntries(listener, result, loadAll);
    }

    @Override public void onError(Exception t) {
        listener.onError(t);
    }
}
