package app.id;

public interface Box<E> {

	E getValue();

	/**
	 * A fixed-point value as a decimal: value / scale with as many decimals as scale has zeros,
	 * e.g. format(1234, 100) gives "12.34" (DownloadTask's percentage).
	 */
	static String format(long value, long scale) {
		int digits = String.valueOf(scale).length() - 1;
		String sign = value < 0 ? "-" : "";
		long abs = Math.abs(value);
		String whole = sign + (abs / scale);
		if (digits <= 0) {
			return whole;
		}
		StringBuilder fraction = new StringBuilder(String.valueOf(abs % scale));
		while (fraction.length() < digits) {
			fraction.insert(0, '0');
		}
		return whole + "." + fraction;
	}

	/**
	 * Box holding a nullable Comparable value; the value is mutable even through this base type.
	 */
	class ComparableBox<E extends Comparable> implements Box<E>, Comparable {
		public E value;

		public ComparableBox(final E newValue) {
			this.value = newValue;
		}

		@Override
		public final int compareTo(final Object o) {
			int result;

			// Null and foreign types sort after any box, since this box reports itself as smaller.
			if (o == null) {
				result = -1;
			} else if (!(o instanceof ComparableBox<?>)) {
				result = -1;
			} else {
				final ComparableBox<E> other = (ComparableBox<E>) o;
				if (this.value == null) {
					// A null value sorts after any non-null value; two nulls are equal.
					result = other.value == null ? 0 : 1;
				} else {
					if (other.value == null) {
						result = -1;
					} else {
						result = this.value.compareTo(other.value);
					}
				}
			}

			return result;
		}

		@Override
		public final boolean equals(final Object o) {
			boolean result;

			// Equality and hashCode both go by the value, matching compareTo except where
			// compareTo throws on mismatched types.
			if (o == null || !(o instanceof ComparableBox<?>)) {
				result = false;
			} else {
				final ComparableBox<E> otherValue = (ComparableBox<E>) o;
				if (this.value == null) {
					result = otherValue.getValue() == null;
				} else {
					result = this.value.equals(otherValue.getValue());
				}
			}

			return result;
		}

		public final E getValue() {
			return this.value;
		}

		@Override
		public final int hashCode() {
			final int result;

			// A null value hashes to 0, consistent with two null boxes being equal.
			if (this.value == null) {
				result = 0;
			} else {
				result = this.value.hashCode();
			}

			return result;
		}

		/**
		 * Overriden to provide a useful description of this object.
		 *
		 * @return The text of the value, or {@code <null>} if there is no value.
		 */
		@Override
		public final String toString() {
			final String result;

			if (this.value == null) {
				result = "<null>";
			} else {
				result = this.value.toString();
			}

			return result;
		}

		public void setValue(final E newValue) {
			this.value = newValue;
		}
	}
}
