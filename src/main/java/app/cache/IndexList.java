package app.cache;

import java.util.Arrays;

/**
 * Growable list of int values, kept in a plain array.
 */
public class IndexList {

	private int[] items;
	private int size;

	public IndexList(int capacity) {
		items = new int[Math.max(capacity, 1)];
	}

	public int size() {
		return size;
	}

	public void ensureCapacity(int capacity) {
		if (capacity > items.length) {
			items = Arrays.copyOf(items, Math.max(capacity, items.length * 2));
		}
	}

	public void add(int value) {
		ensureCapacity(size + 1);
		items[size++] = value;
	}

	public int get(int index) {
		if (index >= size) {
			throw new IndexOutOfBoundsException("Index " + index + ", size " + size);
		}
		return items[index];
	}

	public void set(int index, int value) {
		if (index >= size) {
			throw new IndexOutOfBoundsException("Index " + index + ", size " + size);
		}
		items[index] = value;
	}

	/** Removes the value at the index, moving the later values down; returns the removed value. */
	public int removeAt(int index) {
		int value = get(index);
		System.arraycopy(items, index + 1, items, index, size - index - 1);
		size--;
		return value;
	}

	public void clear() {
		size = 0;
	}
}
