/*
 * Turns a picture count from the sheet service into a yes/no answer for PackManager.attachPack,
 * passing errors straight through.
 */
package app.cache.pack;

import app.render.task.Callback;

/** Response callback for {@link PackManager}...
 */
public class PackExistsCallback extends Callback<Long> {

    public final PackManager store;
    public final Callback listener;

    public PackExistsCallback(PackManager store, Callback listener) {
        this.store = store;
        this.listener = listener;
    }

    @Override public void onSuccess(Long s) {
        // A null or zero count gives FALSE, and any count of one or more, e.g. 3, gives TRUE.
        listener.onSuccess(s != null && s >= 1 ? Boolean.TRUE : Boolean.FALSE);
    }

    @Override public void onError(Exception t) {
        listener.onError(t);
    }
}
