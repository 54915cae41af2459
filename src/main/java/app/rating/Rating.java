package app.rating;

import app.loader2.AbstractSerializer;

/**
 * Star rating - can be 1 to 5 stars.
 *
 */
public enum Rating {
	STAR_1(1),
	STAR_2(2),
	STAR_3(3),
	STAR_4(4),
	STAR_5(5);
	
	/**
	 * ADAPTER is created during enum initialization, after all five constants exist.
	 */
	public static final AbstractSerializer<Rating> ADAPTER = new RatingTypeAdapter();
	public static final Rating[] VALUES = values();
	/**
	 * Tally indexes its counts by ordinal and weights them by this value, so both must stay in
	 * step with declaration order.
	 */
	public int value;
	
	Rating(int value) {
		this.value = value;
	}
	
	public static int extractValue(Rating source) {
		return source.value;
	}

	public int getValue() {
		return this.value;
	}

	public static Rating[] getValues() {
		return VALUES;
	}

	/**
	 * Looks up a rating value.
	 * @param value value to look for
	 * @return found rating value or null if none
	 */
	public static Rating fromValue(int value) {
		// Linear scan over five entries; returns null for any number that no constant carries,
		// including 0 and negatives.
		for (int i = 0; i < getValues().length; i++) {
			if (getValues()[i].getValue() == value) {
				return getValues()[i];
			}
		}
		
		return null;
	}
}
