package app.id;

import app.loader2.AbstractSerializer;
import app.math.ByteUtil;

/**
 * An int count. Instances for 0 to 255 and for {@link Integer#MAX_VALUE} are cached.
 */
public final class Count extends Number implements Comparable {
	public static final AbstractSerializer<Count> SERIALIZER = new CountAdapter();
	public static final AbstractSerializer<Count> CODEC = SERIALIZER;
	public static final AbstractSerializer<Count> codec = SERIALIZER;
	public static final AbstractSerializer<Count> serializer = SERIALIZER;
	public static final AbstractSerializer<Count> CountCodec = SERIALIZER;
	public static final AbstractSerializer<Count> Codec = SERIALIZER;

	public static final Count[] COUNTS = new Count[256];

	public static final Count ZERO;

	public static final Count ONE;

	public static final Count TWO;

	public static final Count MAX;

	/** Another name for ZERO, the count of no entries. */
	public static final Count NONE;

	static {
		for (int i = 0; i < Count.COUNTS.length; i++) {
			Count.COUNTS[i] = new Count(i);
		}

		ZERO = Count.of(0);
		ONE = Count.of(1);
		TWO = Count.of(2);
		// MAX is built directly because Integer.MAX_VALUE lies outside the array cache.
		MAX = new Count(Integer.MAX_VALUE);
		NONE = ZERO;
	}

	public final int value;

	/**
	 * Constructor for Count.
	 *
	 * @param value The value of this count.
	 */
	public Count(int value) {
		this.value = value;
	}

	public static int countOf(Count c) {
		return c.value;
	}

	public int getValue() {
		return this.value;
	}

	@Override
	public byte byteValue() {
		// Narrows by truncation: 300 gives 44.
		return (byte) this.value;
	}

	@Override
	public final int compareTo(Object other) {
		int result;

		if (other == null) {
			// Null and foreign types sort after any count.
			result = -1;
		} else {
			if (!(other instanceof Count)) {
				result = -1;
			} else {
				Count otherBitFlag = (Count)other;
				if (this.greaterThan(otherBitFlag)) {
					result = 1;
				} else if (otherBitFlag.greaterThan(this)) {
					result = -1;
				} else {
					result = 0;
				}
			}
		}

		return result;
	}

	@Override
	public double doubleValue() {
		return this.value;
	}

	@Override
	public boolean equals(Object other) {
		boolean result;

		if (other == this) {
			result = true;
		} else if (other == null) {
			result = false;
		} else if (other instanceof Count) {
			Count otherBitFlag = (Count)other;
			result = this.value == otherBitFlag.value;
		} else {
			result = false;
		}

		return result;
	}

	@Override
	public float floatValue() {
		return this.value;
	}

	@Override
	public int hashCode() {
		return this.value;
	}

	@Override
	public int intValue() {
		return this.value;
	}

	@Override
	public long longValue() {
		return this.value;
	}

	@Override
	public short shortValue() {
		return (short)this.value;
	}

	@Override
	public String toString() {
		return this.toDecimalString();
	}

	/**
	 * Creates a Count object based on an integer {@code value}.
	 *
	 * @param value The integer value.
	 *
	 * @return A cached Count object for 0 to 255 and {@link Integer#MAX_VALUE}, otherwise a new one.
	 */
	public static Count of(int value) {
		Count result;

		// Negative values and values of 256 or more are created new, except Integer.MAX_VALUE.
		if (value < 0 || value >= Count.COUNTS.length) {
			if (value == Integer.MAX_VALUE) {
				result = Count.MAX;
			} else {
				result = new Count(value);
			}
		} else {
			result = Count.COUNTS[value];
		}

		return result;
	}

	/**
	 * @param other The count to compare with.
	 *
	 * @return {@code true} if this count is greater than the other.
	 */
	public boolean greaterThan(Count other) {
		return this.value > other.value;
	}

	/**
	 * Formats the value as text.
	 *
	 * @return The text of the value.
	 */
	public String toDecimalString() {
		// Despite the name, the text comes from ByteUtil.intToHex.
		return ByteUtil.intToHex(this.value);
	}
}
