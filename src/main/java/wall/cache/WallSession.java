package wall.cache;

import app.clock.sync.DateFormatter;
import app.id.Box;
import app.id.IdList;
import app.id.Stamp;
import app.render.task.Action;
import app.render.task.Callback;
import feed.news.snapshot.SnapshotEntry;
import feed.news.snapshot.SnapshotItem;
import feed.news.snapshot.SnapshotRef;

/**
 * One key's wall for the signed-in user: the number of posts after the user's read mark, pages of
 * posts, and publishing the read mark.
 */
public final class WallSession<K extends Box.ComparableBox> {
    public final WallRepository<K> source;
    public final K key;
    public final Object lock = new Object();
    // Posts newer than the read mark, as of the last count.
    public long unseen;
    public long lastRefresh = Long.MIN_VALUE;
    public boolean refreshing;
    // Set while a view shows this wall; the count is then kept fresh on each read.
    public boolean loaded;

    public WallSession(WallRepository<K> source, K key) {
        this.source = source;
        this.key = key;
    }

    public WallRepository<K> getSource() {
        return source;
    }

    public K getKey() {
        return key;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * The number of posts after the read mark (the callers add it to their other counts).
     */
    public long getLastFetchTime() {
        if (loaded) {
            refreshIfStale(false);
        }
        synchronized (lock) {
            return unseen;
        }
    }

    /**
     * Recounts after 5 minutes with longInterval, else after 30 seconds; one count at a time.
     */
    public void refreshIfStale(boolean longInterval) {
        synchronized (lock) {
            long now = DateFormatter.now();
            long timeout = longInterval ? 300000 : 30000;
            if (refreshing || lastRefresh >= now - timeout) {
                return;
            }
            refreshing = true;
            lastRefresh = now;
        }
        requestLastSeen(new Callback<Stamp>() {
            @Override
            public void onSuccess(Stamp mark) {
                source.entries.countEntries(new Callback<Long>() {
                    @Override
                    public void onSuccess(Long count) {
                        synchronized (lock) {
                            unseen = count == null ? 0 : count;
                            refreshing = false;
                        }
                    }

                    @Override
                    public void onError(Exception err) {
                        synchronized (lock) {
                            refreshing = false;
                        }
                    }
                }, key, mark);
            }

            @Override
            public void onError(Exception err) {
                synchronized (lock) {
                    refreshing = false;
                }
            }
        });
    }

    /**
     * The user's read mark on this wall; null when the user has read nothing yet.
     */
    public void requestLastSeen(final Callback<Stamp> callback) {
        source.shown.loadShown(new Callback<SnapshotRef<K>>() {
            @Override
            public void onSuccess(SnapshotRef<K> ref) {
                callback.onSuccess(ref == null ? null : ref.getStamp());
            }

            @Override
            public void onError(Exception err) {
                callback.onError(err);
            }
        }, key, source.getUserId());
    }

    /**
     * Posts from offset to limit after the start stamp; a null stamp reads from the start.
     */
    public void fetchPosts(Callback<IdList<SnapshotEntry<K>, SnapshotItem<K>>> callback, long offset, long limit, Stamp start) {
        source.entries.loadRange(callback, offset, limit, key, start);
    }

    /**
     * Stores the read mark; the next count starts from it.
     */
    public void publish(Action action, Stamp mark) {
        synchronized (lock) {
            unseen = 0;
            lastRefresh = Long.MIN_VALUE;
        }
        source.getBackend().publish(action, key, source.getUserId(), mark);
    }

    /** Posts a text on this wall as the user. */
    public void post(Action action, String text) {
        source.getBackend().post(action, key, source.getUserId(), text);
    }

    /** Deletes a post of this wall. */
    public void delete(Action action, SnapshotItem<K> item) {
        source.getBackend().delete(action, item);
    }

    /** Pins or unpins a post of this wall. */
    public void pin(Action action, SnapshotItem<K> item, boolean pinned) {
        source.getBackend().pin(action, item, pinned);
    }
}
