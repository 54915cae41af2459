/*
 * Keeps the entries fetched for one User and starts a refresh only when none is queued.
 * Render-thread callers queue Actions with addCallback, and the first one starts either a
 * shown-page lookup through PageLoadSuccess or, once a page is pending, a direct range fetch
 * through PageFetchHandler. Those handlers fill pages, update pendingPage, lastPage and
 * lastUpdated, and then drain and run the queue. A non-null callbacks list, guarded by lock, marks
 * a request as outstanding.
 */
package app.cache.pages;

import app.account.status.User;
import app.bootstrap.codec.Entry;
import app.bootstrap.codec.Reference;
import app.clock.sync.DateFormatter;
import app.network.managers.CachingSource;
import app.network.managers.DelegatingSource;
import app.render.task.Action;
import app.render.task.RenderThreadGuard;

import java.util.ArrayList;
import java.util.List;

public class PageCache extends DelegatingSource {
    public List<Action> callbacks;
    public long lastUpdated;
    public Reference lastPage;
    public final User source;
    public final Object lock;
    public final List<Entry> pages;
    public Reference pendingPage;
    public boolean pagePending;
    public boolean slowRefresh;

    public PageCache(PageStore backend, User source) {
        super(backend);
        this.pendingPage = null;
        this.pagePending = false;
        this.pages = new ArrayList<>(128);
        this.lastPage = null;
        this.lock = new Object();
        this.source = source;
        // Long.MIN_VALUE makes the first evictIfStale call treat the cache as stale.
        lastUpdated = Long.MIN_VALUE;
        slowRefresh = false;
    }

    public long getPageCount() {
        RenderThreadGuard.check();
        return pages.size();
    }

    public long getNewPageCount() {
        RenderThreadGuard.check();
        if (lastPage == null) {
            return pages.size();
        }
        // Walks back from the newest entry and returns how many trailing entries match lastPage;
        // refs [a, b, c] with lastPage c give 1, because c matches and b stops the walk.
        for (int i = 0; i < pages.size(); i++) {
            if (!pages.get((pages.size() - i) - 1).getRef().isSameAs(lastPage)) {
                return i;
            }
        }
        return pages.size();
    }

    public Reference getLastPage() {
        return lastPage;
    }

    public void addCallback(Action callback) {
        RenderThreadGuard.check();
        boolean first = false;
        synchronized (lock) {
            List<Action> callbacks = this.callbacks;
            if (callbacks == null) {
                callbacks = new ArrayList<>(2);
                first = true;
            }
            callbacks.add(callback);
            this.callbacks = callbacks;
        }
        // Only the first waiting callback starts a request
        if (first) {
            // A pending page skips the shown-page lookup and fetches entries directly.
            if (pagePending) {
                requestPage(pendingPage);
            } else {
                getSource().requestPages(new PageLoadSuccess(this), source);
            }
        }
    }

    @Override // app.network.managers.DelegatingSource
    public PageStore getSource() {
        return (PageStore) super.getSource();
    }

    public void deliverTo(Action action) {
        RenderThreadGuard.check();
        // Delivers only when the pending reference matches lastPage, and then keeps the
        // pendingPage instance as lastPage.
        if (pendingPage != null && pendingPage.isSameAs(lastPage)) {
            lastPage = pendingPage;
            getSource().deliver(action, lastPage, source);
        }
    }

    public Entry getPage(long index) {
        RenderThreadGuard.check();
        return pages.get((int) index);
    }

    public void evictIfStale(boolean useLongDelay) {
        boolean refresh = false;
        synchronized (lock) {
            // Stale means no request is outstanding and lastUpdated is older than 30000 (300000
            // with useLongDelay), plus 60000 after a failed load; a short delay after an error
            // gives 90000.
            if (callbacks == null && lastUpdated < DateFormatter.now() - (useLongDelay ? 300000L : 30000L) - (slowRefresh ? 60000L : 0L)) {
                refresh = ((CachingSource) getSource()).isReady();
            }
        }
        if (refresh) {
            // Action.EMPTY is queued only to trigger a refresh, outside the lock because
            // addCallback takes it again.
            addCallback(Action.EMPTY);
        }
    }

    public final void requestPage(Reference page) {
        // Always asks for the first 64 entries after the given reference.
        getSource().fetchRange(new PageFetchHandler(this), 0L, 64L, source, page);
    }
}
