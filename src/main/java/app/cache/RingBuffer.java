package app.cache;

/**
 * First-in first-out queue on a circular array that grows when full; items are also reachable by
 * their index from the head.
 */
public class RingBuffer<T> {

	private Object[] items;
	private int head;
	private int size;

	public RingBuffer(int capacity) {
		items = new Object[Math.max(capacity, 1)];
	}

	public int size() {
		return size;
	}

	public boolean hasItems() {
		return size > 0;
	}

	/** Adds the item at the tail. */
	public void add(T item) {
		if (size == items.length) {
			Object[] grown = new Object[items.length * 2];
			for (int i = 0; i < size; i++) {
				grown[i] = items[(head + i) % items.length];
			}
			items = grown;
			head = 0;
		}
		items[(head + size) % items.length] = item;
		size++;
	}

	public void append(T item) {
		add(item);
	}

	public void push(T item) {
		add(item);
	}

	/** The item at the given index from the head. */
	@SuppressWarnings("unchecked")
	public T get(int index) {
		if (index < 0 || index >= size) {
			throw new IndexOutOfBoundsException("Index " + index + ", size " + size);
		}
		return (T) items[(head + index) % items.length];
	}

	/** The head item, or null when empty. */
	public T peek() {
		return size > 0 ? get(0) : null;
	}

	public T current() {
		return peek();
	}

	/** Removes and returns the head item, or null when empty. */
	public T poll() {
		if (size == 0) {
			return null;
		}
		T item = get(0);
		items[head] = null;
		head = (head + 1) % items.length;
		size--;
		return item;
	}

	public T advance() {
		return poll();
	}

	public T pop() {
		return poll();
	}

	public T removeFirst() {
		return poll();
	}

	public void clear() {
		for (int i = 0; i < size; i++) {
			items[(head + i) % items.length] = null;
		}
		head = 0;
		size = 0;
	}
}
