/*
 * Turns a list of pack id pairs into a count. PackManager.fetchCount with a time range fetches the
 * pairs through fetchItems, and this callback reports only how many came back. Errors are
 * forwarded unchanged.
 */
package app.cache.pack;

import app.bundle.download.PackId;
import app.id.IdList.ObjectListCopy;
import app.render.task.Callback;

/** Response callback for {@link PackManager}...
 */
public class PackCountCallback extends Callback<ObjectListCopy<PackId.PackIdPair>> {

    public final PackManager store;
    public final Callback                  listener;

    public PackCountCallback(PackManager store, Callback listener) {
        this.store = store;
        this.listener = listener;
    }

    @Override public void onSuccess(ObjectListCopy<PackId.PackIdPair> result) {
        listener.onSuccess(result.size());
    }

    @Override public void onError(Exception t) {
        listener.onError(t);
    }
}
