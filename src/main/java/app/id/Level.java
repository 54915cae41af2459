package app.id;

import app.loader2.AbstractSerializer;

/**
 * {@link Level} is a class that allows for use of a standardized and reusable
 * number for depth or level comparisions.
 */
public final class Level implements Comparable {

	public static final AbstractSerializer<Level> SERIALIZER = new LevelAdapter();
	public static final AbstractSerializer<Level> serializer = SERIALIZER;

	public static final Level[] LEVELS;

	public static final Level ZERO;

	static {
		// Cached instances for levels 0 to 10; built before ZERO so Level.of can return a cached
		// one.
		LEVELS = new Level[11];
		for (int i = 0; i < LEVELS.length; i++) {
			Level.LEVELS[i] = new Level(i);
		}
		ZERO = Level.of(0);
	}

	public final int value;

	/**
	 * Constructor for Level.
	 *
	 * @param value The level number.
	 */
	public Level(int value) {
		this.value = value;
	}

	public static int levelValue(Level of) {
		return of.value;
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public final int compareTo(Object other) {
		int result;

		if (other == null) {
			// Null and foreign types sort after any level.
			result = -1;
		} else {
			if (!(other instanceof Level)) {
				result = -1;
			} else {
				Level otherLevel = (Level)other;

				if (value < otherLevel.value) {
					result = -1;
				} else if (value > otherLevel.value) {
					result = 1;
				} else {
					result = 0;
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
		} else if (other instanceof Level) {
			Level otherLevel = (Level)other;
			result = this.value == otherLevel.value;
		} else {
			result = false;
		}

		return result;
	}

	@Override
	public int hashCode() {
		return this.value;
	}

	@Override
	public String toString() {
		return String.valueOf(this.value);
	}

	public int getValue() {
		return this.value;
	}

	/**
	 * @param level The level number.
	 * @return A cached level for 0 to 10, otherwise a new level.
	 */
	public static Level of(int level) {
		Level result;

		// Values outside 0 to 10 get a fresh instance, so compare levels with equals, not ==.
		if (level < 0 || level >= Level.LEVELS.length) {
			result = new Level(level);
		} else {
			result = Level.LEVELS[level];
		}

		return result;
	}

}
