package app.cache;

import java.util.LinkedHashSet;

/**
 * Set of distinct items, kept in the order they were added.
 */
public class TileSet<T> {

	private final LinkedHashSet<T> items;

	public TileSet() {
		this(16);
	}

	public TileSet(int capacity) {
		items = new LinkedHashSet<>(Math.max(capacity, 1));
	}

	public int size() {
		return items.size();
	}

	/** Adds the item; false if it was already there. */
	public boolean add(T item) {
		return items.add(item);
	}

	public boolean contains(Object item) {
		return items.contains(item);
	}

	public boolean remove(Object item) {
		return items.remove(item);
	}

	public void clear() {
		items.clear();
	}
}
