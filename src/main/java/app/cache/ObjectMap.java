package app.cache;

/**
 * Insertion-ordered map with a capacity hint; the name its callers use for a StringMap.
 */
public class ObjectMap<K, V> extends StringMap<K, V> {

	public ObjectMap() {
		super();
	}

	public ObjectMap(int capacity) {
		super(capacity);
	}
}
