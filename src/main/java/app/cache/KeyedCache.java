package app.cache;

/**
 * Insertion-ordered map with a capacity hint; the name its callers use for a StringMap.
 */
public class KeyedCache<K, V> extends StringMap<K, V> {

	public KeyedCache() {
		super();
	}

	public KeyedCache(int capacity) {
		super(capacity);
	}
}
