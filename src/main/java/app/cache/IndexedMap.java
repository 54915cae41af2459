package app.cache;

/**
 * Insertion-ordered map with a capacity hint; the name its callers use for a StringMap.
 */
public class IndexedMap<K, V> extends StringMap<K, V> {

	public IndexedMap() {
		super();
	}

	public IndexedMap(int capacity) {
		super(capacity);
	}
}
