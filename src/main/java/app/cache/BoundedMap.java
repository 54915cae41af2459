package app.cache;

/**
 * Insertion-ordered map with a capacity hint; the name its callers use for a StringMap.
 */
public class BoundedMap<K, V> extends StringMap<K, V> {

	public BoundedMap() {
		super();
	}

	public BoundedMap(int capacity) {
		super(capacity);
	}
}
