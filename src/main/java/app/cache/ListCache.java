package app.cache;

import java.util.ArrayList;

/**
 * Growable list of items reached by index.
 */
public class ListCache<T> {

	private final ArrayList<T> items;

	public ListCache() {
		this(16);
	}

	public ListCache(int capacity) {
		items = new ArrayList<>(Math.max(capacity, 0));
	}

	public int size() {
		return items.size();
	}

	public void add(T item) {
		items.add(item);
	}

	public T getItem(int index) {
		return items.get(index);
	}

	public boolean contains(Object item) {
		return items.contains(item);
	}

	/** Removes the first occurrence of the item; false if it was not there. */
	public boolean remove(Object item) {
		return items.remove(item);
	}

	public T removeAt(int index) {
		return items.remove(index);
	}

	public void clear() {
		items.clear();
	}
}
