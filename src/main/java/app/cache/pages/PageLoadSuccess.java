/*
 * Handles the shown-page lookup for a PageCache. On success it records the returned reference as
 * both pendingPage and lastPage and goes on to the range fetch. On error it fails and clears the
 * queued callbacks and sets slowRefresh.
 */
package app.cache.pages;

import app.bootstrap.codec.Pair;
import app.clock.sync.DateFormatter;
import app.render.task.Action;
import app.render.task.Callback;

import java.util.List;

public class PageLoadSuccess extends Callback.Adapter<Pair> {
    public final PageCache cache;

    public PageLoadSuccess(PageCache cache) {
        this.cache = cache;
    }

    @Override
    public void onSuccess(Pair record) {
        // Once set, later addCallback calls skip this lookup; a null record leaves both references
        // null and the fetch runs with null.
        cache.pagePending = true;
        cache.pendingPage = record != null ? record.getRef() : null;
        cache.lastPage = record != null ? record.getRef() : null;
        cache.requestPage(cache.pendingPage);
    }

    @Override // app.render.task.Callback
    public void onError(Exception e) {
        Object lock = cache.lock;
        List<Action> pending;
        synchronized (lock) {
            pending = cache.callbacks;
            cache.callbacks = null;
            cache.lastUpdated = DateFormatter.now();
            cache.slowRefresh = true;
        }
        if (pending != null) {
            for (int i = 0; i < pending.size(); i++) {
                pending.get(i).onError(e);
            }
        }
    }
}
