package app.film.math;

/**
 * Size arithmetic for layout values given in whole pixels.
 */
public final class Sizes {

	private Sizes() {
	}

	/** The size times the factor, rounded to the nearest pixel. */
	public static int scale(int size, float factor) {
		return Math.round(size * factor);
	}
}
