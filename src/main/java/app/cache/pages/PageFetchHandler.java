/*
 * Receives a range of entries for a PageCache and finishes the refresh it belongs to. On success
 * it appends the entries, moves pendingPage, sends the current game an empty action and runs the
 * queued callbacks. On error it fails them and sets slowRefresh. Both paths clear the queue and
 * stamp lastUpdated under the cache lock, then call the callbacks outside it.
 */
package app.cache.pages;

import app.bootstrap.codec.Entry;
import app.bootstrap.codec.Reference;
import app.clock.sync.DateFormatter;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.id.IdList;
import app.render.task.Action;
import app.render.task.Callback;

import java.util.List;

public class PageFetchHandler extends Callback.Adapter {
    public final PageCache cache;

    public PageFetchHandler(PageCache cache) {
        this.cache = cache;
    }

    public void deliverPages(IdList<Entry, Reference> pages) {
        // Received pages are stored in reverse order
        for (int i = 0; i < pages.size(); i++) {
            // Received [x, y, z] are appended as z, y, x.
            cache.pages.add(pages.get((pages.size() - i) - 1));
        }
        if (cache.pages.size() > 0) {
            // pendingPage becomes the last stored entry, which is the first one received when any
            // arrived and otherwise the previous last entry.
            cache.pendingPage = cache.pages.get(cache.pages.size() - 1).getRef();
        }
        if (cache.pages.size() > 0) {
            GameContext context = GameLauncher.ConfigStore.getCurrentGame();
            if (context != null) {
                context.getServices().getActions().dispatch(Action.EMPTY, true);
            }
        }
        Object lock = cache.lock;
        List<Action> pending;
        synchronized (lock) {
            pending = cache.callbacks;
            // Clearing the queue lets the next addCallback start a new request.
            cache.callbacks = null;
            cache.lastUpdated = DateFormatter.now();
            cache.slowRefresh = false;
        }
        if (pending != null) {
            for (int i2 = 0; i2 < pending.size(); i2++) {
                pending.get(i2).onDone();
            }
        }
    }

    @Override // app.render.task.Callback
    public void onSuccess(Object pages) {
        deliverPages((IdList) pages);
    }

    @Override // app.render.task.Callback
    public void onError(Exception e) {
        Object lock = cache.lock;
        List<Action> pending;
        synchronized (lock) {
            pending = cache.callbacks;
            cache.callbacks = null;
            cache.lastUpdated = DateFormatter.now();
            // slowRefresh adds 60000 to the staleness delay in evictIfStale.
            cache.slowRefresh = true;
        }
        if (pending != null) {
            for (int i = 0; i < pending.size(); i++) {
                pending.get(i).onError(e);
            }
        }
    }
}
