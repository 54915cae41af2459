/*
 * Scores how one rating, given as a mean and a spread, compares with a sample of other ratings
 * under a normal model. pairSimilarity gives the probability that a normal variable with the first
 * mean and spread exceeds an independent one with the second. It reaches erf, which is built from
 * normalCdf and normalDensity. similarity sums the complements of these pair probabilities over
 * the sample, and aggregate averages them over the n(n-1)/2 pairs of the sample. The shared
 * INSTANCE is the metric behind RatingScorer.DEFAULT.
 */
package app.rating.model;

public final class GaussianSimilarity extends PairwiseSimilarity {
	
	// Static variable(s):
	
	public static final GaussianSimilarity INSTANCE = new GaussianSimilarity();
	
	// Constructor:
	
	public GaussianSimilarity() {
		super();
	}
	
	// Override:
	
	@Override public double similarity(
		final double x0,
		final double x1,
		final long tx,
		final long ax,
		final double[] y0,
		final double[] y1,
		final long[] tys,
		final long[] ays
	) {
		int i;
		final int length = y0.length;
		double sim = 0.0;
		for(i = 0; i < length; i++) {
			// Rate the similarity of the two rated pairs with the second
			// rating expressed as random variable:
			sim += 1.0 - pairSimilarity(x0, x1, tx, ax, y0[i], y1[i], tys[i], ays[i]);
		}
		// An empty sample yields 0.5, and a single sample equal to the rating adds 1 - 0.5, giving
		// 1.0.
		return sim + 0.5;
	}

	@Override public double aggregate(
		final double x0,
		final double x1,
		final long tx,
		final long ax,
		final double[] y0,
		final double[] y1,
		final long[] tys,
		final long[] ays
	) {
		int i;
		final int length = y0.length;
		// The divisor is the pair count computed in int arithmetic: three entries give 3*2/2 = 3.
		// Zero or one entry skips the loop and returns 1.0.
		if(length > 1) {
			double sim = 0.0;
			// Sum the pair-similarities:
			for(i = 0; i < length; i++) {
				// Entries whose mean, spread and tick all equal the rating's are left out of the
				// sum but still count in the divisor.
				if(x0 != y0[i] || x1 != y1[i] || tx != tys[i]) {
					sim += pairSimilarity(x0, x1, tx, ax, y0[i], y1[i], tys[i], ays[i]);	
				}
			}
			// Form the mean over the number of pairs:
			return sim / ((double) (length * (length - 1) / 2));
		}
		else {
			// Some dummy-value:
			return 1.0;
		}
	}
	
	// Helpers:
	
	public double pairSimilarity(
		final double x0,
		final double x1,
		final long tx,
		final long ax,
		final double y0,
		final double y1,
		final long tys,
		final long ays
	) {
		// Because erf(w) equals 2*normalCdf(w*sqrt(2)) - 1, this reduces to 1 - normalCdf((y0 -
		// x0) / sqrt(x1^2 + y1^2)). Equal means give 0.5, and a larger y0 pushes the result toward
		// 0.
		return
			1.0 - (
				erf((y0 - x0) / Math.sqrt(2 * (x1 * x1 + y1 * y1)))
				+ 1.0
			) * 0.5;
	}
	
	public final double normalDensity(final double z) {
		return 1 / (Math.sqrt(2 * Math.PI) * Math.exp((z * z) / 2));
	}
	
	public final double normalCdf(final double z) {
		// Zero returns 0.5 at once, a negative z uses the symmetry 1 - cdf(-z), and a z above 12
		// returns 1, so the series only runs for 0 < z <= 12.
		if (z == 0) { return 0.5; }
		else if (z < 0) { return (1 - normalCdf(-z)); }
		else if (z > 12) { return (1); }
		// Else:
		
	    double k = z;
	    // Sums z + z^3/3 + z^5/(3*5) + ..., each term being the previous one times z*z/(2i+1),
	    // until a term falls to 1e-30. Times the density, this gives the cdf minus one half.
	    double s = k;
	    
	    int i = 1;
	    while (Math.abs(k) > 1e-30) {
	        k = k * z * z / (2.0 * i + 1);
	        s += k;
	        i++;
	    }
	    return 0.5 + s * normalDensity(z);
	}
	
	/*
	 * erf(x) = 2 / sqrt(pi) * int_{0}^{x}(exp(-t^2))dt
	 */
	public final double erf(final double z) {
		return 2 * normalCdf(z * Math.sqrt(2)) - 1;
	}
}
