package app.cache;

/**
 * Insertion-ordered map with a capacity hint; the name its callers use for a StringMap.
 */
public class ManagerMap<K, V> extends StringMap<K, V> {

	public ManagerMap() {
		super();
	}

	public ManagerMap(int capacity) {
		super(capacity);
	}
}
