package app.cache;

/**
 * Growable stack of primitive floats; values are pushed on top, popped off it and read back by index.
 */
public class ProductItem {

	private float[] items;
	private int size;

	public ProductItem(int capacity) {
		items = new float[Math.max(capacity, 1)];
	}

	public void push(float value) {
		if (size == items.length) {
			float[] grown = new float[items.length * 2];
			System.arraycopy(items, 0, grown, 0, size);
			items = grown;
		}
		items[size++] = value;
	}

	public float get(int index) {
		return items[index];
	}

	public float pop() {
		return items[--size];
	}

	public int size() {
		return size;
	}
}
