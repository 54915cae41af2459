/*
 * Keeps one in-memory discovery list that grows with each successful fetch. fetch asks the loader,
 * and DiscoveryStoreCallback either adopts the delivered list or appends it to the one already
 * held. Reads and writes of that list take the lock object.
 */
package app.api.docs;

import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.Action;

/**
 * Provides cached access to the most recently fetched service discovery data.
 */
public final class DiscoveryHolder {
    public RotaList discovery;
    public final Object lock = new Object();
    public final DiscoveryLoader source;

    public DiscoveryHolder(DiscoveryLoader source) {
        this.source = source;
    }

    /**
     * getDiscovery and setDiscovery below do not lock. Callers such as DiscoveryStoreCallback must
     * hold this lock around them.
     */
    public static Object getLock(DiscoveryHolder holder) {
        return holder.lock;
    }

    public static RotaList getDiscovery(DiscoveryHolder holder) {
        return holder.discovery;
    }

    public static RotaList setDiscovery(DiscoveryHolder holder, RotaList discovery) {
        holder.discovery = discovery;
        return discovery;
    }

    /**
     * Runs only in debug mode. The list is formatted while holding the lock and logged after the
     * lock is released; a missing list is logged as an error.
     */
    public void logDiscovery() {
        if (AppContext.get().isDebug()) {
            RotaList discovery;
            String formatted = null;
            synchronized (lock) {
                discovery = peekDiscovery();
                if (discovery != null) {
                    formatted = discovery.format();
                }
            }
            if (discovery != null) {
                Logs.info("Network Discovery:\n----------------------------------------------------------------------------------------------------\n"
                                + formatted
                                + "\n----------------------------------------------------------------------------------------------------");
            } else {
                Logs.error("Network Discovery was 'null'!");
            }
        }
    }

    public static DiscoveryHolder create(DiscoveryLoader source) {
        DiscoveryHolder instance = new DiscoveryHolder(source);
        instance.discovery = null;
        return instance;
    }

    public void fetch(Action callback) {
        source.load(new DiscoveryStoreCallback(this, callback));
    }

    public RotaList peekDiscovery() {
        RotaList value;
        synchronized (lock) {
            value = discovery;
        }
        return value;
    }
}
