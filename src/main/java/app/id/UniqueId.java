package app.id;

import app.loader2.AbstractSerializer;
import app.phone.util.StringUtils;

/**
 * UniqueId is an id that consists of a UUID combined with a sequence number.
 */
public final class UniqueId implements Comparable {

	public static final AbstractSerializer<UniqueId> SERIALIZER = new UniqueIdAdapter();

	public final Uid uuid;
	public final int sequence;

	/**
	 * Constructor for the UniqueId class.
	 *
	 * @param uuid The UUID assigned to this class.
	 * @param sequence The sequence number assigned to this class.
	 */
	public UniqueId(Uid uuid, int sequence) {
		this.uuid = uuid;
		this.sequence = sequence;
	}

	public static Uid uuidOf(UniqueId id) {
		return id.uuid;
	}

	public static int sequenceOf(UniqueId id) {
		return id.sequence;
	}

	/**
	 * Compares this id against a given object and returns a value based on the comparison.
	 *
	 * @param other The object to compare the id against.
	 * @return a negative integer, zero, or a positive integer as this object is less than, equal to, or greater than the specified object.
	 */
	@Override
	public final int compareTo(Object other) {
		int result;

		if (other == null) {
			// Null and non-UniqueId values sort after any id.
			result = -1;
		} else {
			if (!(other instanceof UniqueId)) {
				result = -1;
			} else {
				UniqueId otherId = (UniqueId) other;

				// Uid is ordered only through isAfter; when neither is after the other the
				// sequence decides.
				if (uuid.isAfter(otherId.uuid)) {
					result = 1;
				} else {
					if (otherId.uuid.isAfter(uuid)) {
						result = -1;
					} else {
						if (sequence < otherId.sequence) {
							result = -1;
						} else if (sequence > otherId.sequence) {
							result = 1;
						} else {
							result = 0;
						}
					}
				}
			}
		}

		return result;
	}

	@Override
	public boolean equals(Object other) {
		boolean result;

		if (other == null) {
			result = false;
		} else if (other instanceof UniqueId) {
			UniqueId otherUniqueId = (UniqueId) other;
			result = this.uuid.equals(otherUniqueId.uuid) && sequence == otherUniqueId.sequence;
					
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Gets the UUID of this UniqueId.
	 *
	 * @return The UUID of this UniqueId.
	 */
	public Uid uuid() {
		return this.uuid;
	}

	/**
	 * Returns the hashCode of this Object. The hashCode is defined to be
	 * {@code this.uuid.hashCode() ^ this.sequence;}.
	 *
	 * @return The hashcode for this Item.
	 */
	@Override
	public int hashCode() {
		// Matches equals, which compares both uuid and sequence.
		return this.uuid.hashCode() ^ sequence;
	}

	/**
	 * @see UniqueId#text()
	 */
	@Override
	public String toString() {
		return this.text();
	}

	/**
	 * @return The upper-case text of the UUID, a dash and the sequence as eight hex digits.
	 */
	public String text() {
		// Example: sequence 26 is rendered as 0000001A after the dash.
		return StringUtils.toUpperCase(this.uuid.format() + '-' + UniqueId.hexPart(this.sequence, 8));
	}

	public int sequence() {
		return this.sequence;
	}

	/**
	 * Formats the lowest {@code length} hex digits of {@code source}, padded with leading zeros.
	 */
	public static String hexPart(long source, int length) {
		// A guard bit above the kept digits forces leading zeros, and substring(1) strips it;
		// hexPart(26, 8) gives 0000001a.
		long mask = 1L << (length * 4);
		return Long.toHexString(source & (mask - 1) | mask).substring(1);
	}
}
