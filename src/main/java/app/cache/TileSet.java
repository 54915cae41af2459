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

	/** The item added last, or null when the set is empty. */
	public T getLast() {
		T last = null;
		for (T item : items) {
			last = item;
		}
		return last;
	}

	public void clear() {
		items.clear();
	}
}
