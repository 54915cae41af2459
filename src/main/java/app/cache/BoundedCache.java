package app.cache;

/**
 * Insertion-ordered map with a capacity hint; the name its callers use for a StringMap.
 */
public class BoundedCache<K, V> extends StringMap<K, V> {

	public BoundedCache() {
		super();
	}

	public BoundedCache(int capacity) {
		super(capacity);
	}
}
