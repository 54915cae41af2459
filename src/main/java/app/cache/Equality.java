/*
 * Null-safe equality helpers. `equal` counts two nulls as equal and otherwise calls `equals` on
 * the left value. `indexOf` and `containsAny` scan with it, and byte arrays are handed to
 * ByteUtil.
 */
package app.cache;

import app.math.ByteUtil;

import java.util.List;

public final class Equality {
	public static boolean equalBytes(byte[] left, byte[] right) {
		return ByteUtil.bytesEqual(left, right);
	}

	public static <T> boolean equal(T left, T right) {
		return left == null ? right == null : left.equals(right);
	}

	public static <T> boolean areEqual(T left, T right) {
		return equal(left, right);
	}

	/**
	 * Returns the first matching position, or -1 when none matches.
	 */
	public static <T> int indexOf(T[] values, T needle) {
		for (int i = 0; i < values.length; i++) {
			if (equal(values[i], needle)) {
				return i;
			}
		}
		return -1;
	}

	public static <T> boolean containsAny(List<T> left, List<T> right) {
		for (int i = 0; i < left.size(); i++) {
			for (int j = 0; j < right.size(); j++) {
				if (equal(left.get(i), right.get(j))) {
					return true;
				}
			}
		}
		return false;
	}
}
