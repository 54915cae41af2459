/*
 * Stores a delivered discovery list in a DiscoveryHolder, then signals completion to an Action.
 */
package app.api.docs;

import app.render.task.Action;
import app.render.task.Callback;

/**
 * Callback that saves discovered services and forwards completion.
 */
public class DiscoveryStoreCallback extends Callback<RotaList> {
    public final DiscoveryHolder holder;
    public final Action callback;

    public DiscoveryStoreCallback(DiscoveryHolder holder, Action callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RotaList value) {
        synchronized (DiscoveryHolder.getLock(holder)) {
            // The first list is adopted as is, so the holder keeps the sender's object. Later
            // lists are appended into it.
            if (DiscoveryHolder.getDiscovery(holder) == null) {
                DiscoveryHolder.setDiscovery(holder, value);
            } else {
                DiscoveryHolder.getDiscovery(holder).addAll(value);
            }
        }
        // Signalled only after the lock is released.
        callback.onDone();
    }

    @Override
    public void onError(Exception exc) {
        callback.onError(exc);
    }
}
