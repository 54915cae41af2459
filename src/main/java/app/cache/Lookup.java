package app.cache;

/**
 * Insertion-ordered map read with find (the room cards' comparators look up each room's turn
 * status and date by its id).
 */
public class Lookup<K, V> extends StringMap<K, V> {

	public Lookup() {
		super();
	}

	public V find(Object key) {
		return get(key);
	}
}
