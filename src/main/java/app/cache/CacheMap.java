package app.cache;

/**
 * Insertion-ordered map with a capacity hint, read with lookup and written with store.
 */
public class CacheMap<K, V> extends StringMap<K, V> {

	public CacheMap() {
		super();
	}

	public CacheMap(int capacity) {
		super(capacity);
	}

	public V lookup(K key) {
		return get(key);
	}

	public void store(K key, V value) {
		put(key, value);
	}
}
