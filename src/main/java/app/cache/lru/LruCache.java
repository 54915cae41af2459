package app.cache.lru;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cache that keeps at most capacity entries and drops the least recently used one when a new key
 * would go past it. With a maximum age, entries older than that count as missing. An eviction
 * listener hears of every value that enters and leaves the cache.
 */
public class LruCache<K, V> implements Cache<K, V> {

	/** Told when a value enters the cache and when it leaves it (evicted, replaced or removed). */
	public interface EvictionListener<V> {
		void onAdded(V item);

		void onRemoved(V item);
	}

	private static final class Entry<V> {
		final V value;
		final long time;

		Entry(V value, long time) {
			this.value = value;
			this.time = time;
		}
	}

	private final int capacity;
	private final long maxAge;
	private final LinkedHashMap<K, Entry<V>> entries;
	private EvictionListener<V> listener;

	public LruCache(int capacity) {
		this(capacity, 0L);
	}

	/** maxAge in milliseconds; 0 keeps entries until they are evicted. */
	public LruCache(int capacity, long maxAge) {
		this.capacity = Math.max(capacity, 1);
		this.maxAge = maxAge;
		this.entries = new LinkedHashMap<>(16, 0.75f, true);
	}

	public void setListener(EvictionListener<V> listener) {
		this.listener = listener;
	}

	public int size() {
		return entries.size();
	}

	@Override
	public synchronized V get(K key) {
		Entry<V> entry = entries.get(key);
		if (entry == null) {
			return null;
		}
		if (maxAge > 0 && System.currentTimeMillis() - entry.time > maxAge) {
			entries.remove(key);
			removed(entry.value);
			return null;
		}
		return entry.value;
	}

	@Override
	public synchronized V put(K key, V value) {
		Entry<V> old = entries.put(key, new Entry<>(value, System.currentTimeMillis()));
		if (listener != null) {
			listener.onAdded(value);
		}
		if (old != null) {
			removed(old.value);
		}
		Iterator<Map.Entry<K, Entry<V>>> eldest = entries.entrySet().iterator();
		while (entries.size() > capacity && eldest.hasNext()) {
			V dropped = eldest.next().getValue().value;
			eldest.remove();
			removed(dropped);
		}
		return old != null ? old.value : null;
	}

	@Override
	public synchronized V remove(K key) {
		Entry<V> old = entries.remove(key);
		if (old == null) {
			return null;
		}
		removed(old.value);
		return old.value;
	}

	@Override
	public synchronized boolean containsKey(K key) {
		return get(key) != null || entries.containsKey(key);
	}

	@Override
	public synchronized void clear() {
		for (Entry<V> entry : entries.values()) {
			removed(entry.value);
		}
		entries.clear();
	}

	private void removed(V value) {
		if (listener != null) {
			listener.onRemoved(value);
		}
	}
}
