package app.cache;

/**
 * Insertion-ordered map with a capacity hint; the name its callers use for a StringMap.
 */
public class Cache<K, V> extends StringMap<K, V> {

	public Cache() {
		super();
	}

	public Cache(int capacity) {
		super(capacity);
	}
}
