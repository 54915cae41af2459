/*
 * Contract for scoring one rating, passed as four primitives, against parallel arrays that hold
 * the same four values for each other rating.
 */
package app.rating.model;

public abstract class PairwiseSimilarity {
	
	public abstract double similarity(
		final double x0, final double x1, final long tick, final long coverage,
		final double[] y0, final double[] y1, final long[] ticks, final long[] coverages
	);
	
	public abstract double aggregate(
		final double x0, final double x1, final long tick, final long coverage,
		final double[] y0, final double[] y1, final long[] ticks,
		final long[] coverages
	);
}
