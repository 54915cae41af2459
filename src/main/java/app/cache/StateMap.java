package app.cache;

/**
 * Insertion-ordered map from a game's key to its state, built once and read by the sorters.
 */
public class StateMap<K, V> extends StringMap<K, V> {

	public StateMap() {
		super();
	}

	public StateMap(int capacity) {
		super(capacity);
	}
}
