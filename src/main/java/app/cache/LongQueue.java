package app.cache;

import java.util.NoSuchElementException;

/**
 * Growable first-in first-out queue of long values, kept in a circular array.
 */
public class LongQueue {

	private long[] items;
	private int head;
	private int size;

	public LongQueue(int capacity) {
		items = new long[Math.max(capacity, 1)];
	}

	public int size() {
		return size;
	}

	/** Appends the value at the back. */
	public void add(long value) {
		if (size == items.length) {
			long[] grown = new long[items.length * 2];
			for (int i = 0; i < size; i++) {
				grown[i] = items[(head + i) % items.length];
			}
			items = grown;
			head = 0;
		}
		items[(head + size) % items.length] = value;
		size++;
	}

	/** The value at the front; the queue must not be empty. */
	public long peekFirst() {
		if (size == 0) {
			throw new NoSuchElementException();
		}
		return items[head];
	}

	/** Removes and returns the value at the front; the queue must not be empty. */
	public long removeFirst() {
		long value = peekFirst();
		head = (head + 1) % items.length;
		size--;
		return value;
	}

	/** The value at the index, counted from the front. */
	public long get(int index) {
		if (index < 0 || index >= size) {
			throw new IndexOutOfBoundsException("Index " + index + ", size " + size);
		}
		return items[(head + index) % items.length];
	}
}
