package app.cache;

import java.util.Arrays;

/**
 * Set of chars kept sorted in a plain array, looked up by binary search.
 */
public final class CharSet {

	private char[] chars;
	private int size;

	public CharSet(int capacity) {
		chars = new char[Math.max(capacity, 1)];
	}

	public int size() {
		return size;
	}

	/** Adds the char; false if it was already in the set. */
	public boolean add(char c) {
		int index = Arrays.binarySearch(chars, 0, size, c);
		if (index >= 0) {
			return false;
		}
		int at = -index - 1;
		if (size == chars.length) {
			chars = Arrays.copyOf(chars, size * 2);
		}
		System.arraycopy(chars, at, chars, at + 1, size - at);
		chars[at] = c;
		size++;
		return true;
	}

	public boolean contains(char c) {
		return Arrays.binarySearch(chars, 0, size, c) >= 0;
	}
}
