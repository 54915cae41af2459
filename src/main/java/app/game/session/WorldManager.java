/*
 * Keeps one match's game world in step with the server. loadWorld fetches a snapshot, takeNext
 * hands out buffered updates and polls for more, sendOrders posts orders back, and
 * getCorrectedTime applies the measured clock offset. loadLock covers the loading flag, the cached
 * source that polls continue from, the ring buffer and the polling flags. The clock offset and
 * last sync time sit under timeLock. loadWorld sends its request only after runWhenSynced has
 * refreshed a clock sync older than 15 minutes. The helper classes in this package reach the
 * fields through the static accessors.
 */
package app.game.session;

import app.render.task.Action;
import app.render.task.Callback;
import app.cache.RingBuffer;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.Serializer;
import app.id.Uid;
import app.clock.sync.DateFormatter;
import app.nav.AppContext;

/**
 * A {@link MatchSession} can generate a {@link WorldManager} for itself to handle downloading and synchronizing game data.
 *
 * NOTE: Different {@link WorldManager} objects from the same {@link MatchSession} will handle synchronization with separate and entirely independent procedures.
 *
 * @param <Ctx> The context type of the owning session.
 * @param <Item> The type of items retrieved from the server.
 * @param <Order> The type of items sent back to the server.
 */

@Deprecated
public final class WorldManager<Ctx, Item, Order> extends SessionHolder<Ctx> {
    /**
     * The load path, takeNext and successful polls hold this lock while they read or change
     * loading, cachedSource, buffer and the polling fields.
     */
    public final Object loadLock;
    public boolean loading;
    /**
     * Passed with each poll and advanced by each polled item's meta. Null means no world is
     * loaded, and takeNext then sends no poll.
     */
    public Uid cachedSource;
    /**
     * Polled items waiting for takeNext. The buffer is cleared whenever a load starts, succeeds or
     * fails.
     */
    public RingBuffer<Item> buffer;
    public final Serializer<Item> source;

    /**
     * Local timer time of the last poll sent. Long.MIN_VALUE makes the first throttle check pass,
     * because MIN_VALUE plus a small throttle stays far below now.
     */
    public long lastRequest;
    /**
     * refreshing marks a poll in flight, so no second poll is sent. dirty marks a failed last
     * poll, which triples the wait before the next one.
     */
    public boolean refreshing;
    public boolean dirty;

    public final Object timeLock;
    /**
     * Server time minus local time in ms, as estimated by TimeSyncCallback.
     */
    public long offset;
    /**
     * Local time of the last successful sync.
     */
    public long lastActiveTime;

    public final Serializer<Order> orderSerializer;

    public WorldManager(MatchSession<Ctx> session, Serializer<Item> source, Serializer<Order> orderSerializer) {
        super(session);

        this.loadLock = new Object();
        this.loading = false;
        this.cachedSource = null;
        this.buffer = new RingBuffer<>(64);
        this.source = source;

        this.lastRequest = Long.MIN_VALUE;
        this.refreshing = false;
        this.dirty = false;

        this.timeLock = new Object();
        // Starting at Long.MIN_VALUE means the first runWhenSynced always syncs the clock.
        this.lastActiveTime = Long.MIN_VALUE;

        this.orderSerializer = orderSerializer;
    }

    /**
     * The setters below return the value they store.
     */
    public static Object getLoadLock(WorldManager manager) {
        return manager.loadLock;
    }

    public static boolean isLoading(WorldManager manager) {
        return manager.loading;
    }

    public static Uid getCachedSource(WorldManager manager) {
        return manager.cachedSource;
    }

    public static RingBuffer getBuffer(WorldManager manager) {
        return manager.buffer;
    }

    public static Object getTimeLock(WorldManager manager) {
        return manager.timeLock;
    }

    public static long getOffset(WorldManager manager) {
        return manager.offset;
    }

    public static Serializer getOrderSerializer(WorldManager manager) {
        return manager.orderSerializer;
    }

    public static boolean setLoading(WorldManager manager, boolean loading) {
        manager.loading = loading;
        return loading;
    }

    public static long setOffset(WorldManager manager, long offset) {
        manager.offset = offset;
        return offset;
    }

    public static boolean setDirty(WorldManager manager, boolean dirty) {
        manager.dirty = dirty;
        return dirty;
    }

    public static Uid setCachedSource(WorldManager manager, Uid cachedSource) {
        manager.cachedSource = cachedSource;
        return cachedSource;
    }

    public static boolean setRefreshing(WorldManager manager, boolean refreshing) {
        manager.refreshing = refreshing;
        return refreshing;
    }

    public static long setLastActiveTime(WorldManager manager, long lastActiveTime) {
        manager.lastActiveTime = lastActiveTime;
        return lastActiveTime;
    }

    /**
     * Example: a local now of 99000 with an offset of 1200 gives a server time of 100200.
     */
    public long getCorrectedTime() {
        final long now = DateFormatter.now();

        synchronized (this.timeLock) {
            return now + this.offset;
        }
    }

    /**
     * Only one load can run at a time, and a second call while loading throws. Clearing the cached
     * source and buffer first stops takeNext from polling or returning old items during the load.
     */
    public void loadWorld(Callback<Ctx> callback, boolean forceReload) {
        synchronized (this.loadLock) {
            if (this.loading) {
                throw new RuntimeWrapperException("Already loading the world.");
            }

            this.loading = true;
            this.cachedSource = null;
            this.buffer.clear();
        }

        runWhenSynced(new WorldLoadTask(this, callback, forceReload));
    }

    public final void runWhenSynced(Action action) {
        // re-sync with the server clock if the last sync is older than 15 minutes
        final long threshold = DateFormatter.now() - 900000L;
        final boolean stale;

        synchronized (this.timeLock) {
            stale = this.lastActiveTime < threshold;
        }

        if (stale) {
            // One-element arrays hold the start time and attempt count shared by TimeSyncCallback
            // and its TimeSyncRetry tasks, with a lock created for this sync alone.
            final long[] startTimes = new long[] {0};
            final int[] attempts = new int[] {0};
            final Object lock = new Object();

            startTimes[0] = AppContext.timer().nowMillis();

            getSession().requestServerTime(new TimeSyncCallback(this, startTimes, action, lock, attempts));
        }
        else {
            // The last sync is recent, so the action runs at once on the caller's thread.
            action.onDone();
        }
    }

    /**
     * Pops one buffered item, or returns null when the buffer is empty, and may start a background
     * poll. A poll is sent only when none is in flight, no load is running, a world is loaded and
     * the throttle has passed. For example, with pollingRateMillis of 1000 the gap is over 1000
     * ms, or over 3000 ms after a failed poll.
     */
    public Item takeNext(long pollingRateMillis, boolean forceUpdate) {
        final long now = AppContext.timer().nowMillis();
        final Item result;
        final boolean sendRequest;
        final Uid source;

        synchronized (this.loadLock) {
            if (this.buffer.size() > 0) {
                result = this.buffer.pop();
            }
            else {
                result = null;
            }

            final long throttle = this.dirty ? 3 * pollingRateMillis : pollingRateMillis;

            if (!this.refreshing && !this.loading && this.cachedSource != null) {
                if (this.lastRequest + throttle < now) {
                    // The flags are set before the lock is released so a concurrent takeNext
                    // cannot send a second poll. The request itself is sent after the lock is
                    // released.
                    this.refreshing = true;
                    this.dirty = false;
                    this.lastRequest = now;

                    sendRequest = true;
                    source = this.cachedSource;
                }
                else {
                    sendRequest = false;
                    source = null;
                }
            }
            else {
                sendRequest = false;
                source = null;
            }
        }

        if (sendRequest) {
            // The source sent is the one captured under the lock; PollCallback drops the results
            // if the cached source has changed since.
            getSession().getWorldContext().getGameStore().sendListRequest(new PollCallback<>(this, source), this.source, getSession().getMatch().id(), getSession().getUserId(), source, forceUpdate);
        }

        return result;
    }

    /**
     * Sends orders without a clock sync. OrderSendTask retries up to three times on error, using a
     * counter and lock local to this call.
     */
    public void sendOrders(Action action, Order orders, boolean persistent) {
        final int[] attempts = new int[] {0};
        final Object lock = new Object();

        getSession().getWorldContext().getGameStore().sendVoidRequest(new OrderSendTask(this, action, lock, attempts, orders, persistent), this.orderSerializer, getSession().getMatch().id(), getSession().getUserId(), orders, persistent);
    }
}
