package app.cache;

/**
 * Insertion-ordered map with a capacity hint; the name its callers use for a StringMap.
 */
public class ThreadMap<K, V> extends StringMap<K, V> {

	public ThreadMap() {
		super();
	}

	public ThreadMap(int capacity) {
		super(capacity);
	}
}
