/*
 * Turns a rating and an array of other Snapshots into the parallel primitive arrays a
 * PairwiseSimilarity takes, then returns that metric's similarity or aggregate score. Each public
 * method reads one shared now and takes each age as now minus the label timestamp, clamped at
 * zero. Start values go in as means and end values as the second array. Null items are logged and
 * given default values, so the arrays stay aligned with the input.
 */
package app.rating.model;

import app.clock.sync.DateFormatter;
import app.glyph.error.GeneralError;
import app.logging.Logs;

public final class RatingScorer {
	
	// Static variable(s):
	
	public static final RatingScorer DEFAULT =
		new RatingScorer(GaussianSimilarity.INSTANCE);
	
	// Instance variable(s):

	public final PairwiseSimilarity metric;
	
	// Constructors:
	
	public RatingScorer(final PairwiseSimilarity metric) {
		this.metric = metric;
	}
	
	// Public:
	
	public double scoreSimilarity(final Snapshot rating, final Snapshot[] sample) {
		// A null rating returns sample.length without reading the items. A null sample array
		// throws NullPointerException in either branch.
		if(rating != null) {
			final long now = DateFormatter.now();
			// Reading now once means every age in a call is measured from the same instant.
			final long age = now - rating.getLabel().getTimestamp();
			
			// Negative ages are clamped to zero:
			final long p = age < 0 ? 0 : age;
			
			final double[] y0 = new double[sample.length];
			final double[] y1 = new double[sample.length];
			final long[] tys = new long[sample.length];
			final long[] ays = new long[sample.length];
			
			Snapshot s;
			for(int i = 0; i < sample.length; i++) {
				s = sample[i];
				if(s != null) {
					// Must convert as metric only for primitives:
					y0[i] = s.getStart().doubleValue();
					y1[i] = s.getEnd().doubleValue();
					tys[i] = s.getTick();
					ays[i] = now - s.getLabel().getTimestamp();
					if (ays[i] < 0) {
						// Negative ages are clamped to zero:
						ays[i] = 0;
					}
				}
				else {
					// A null item is logged and filled with DEFAULT_START as mean, HALF_TIME as
					// second value, and zero tick and age.
					Logs.error(
						"Rating was null.", new GeneralError("No rating supplied.")
					);
					y0[i] = Snapshot.DEFAULT_START.doubleValue();
					y1[i] = Snapshot.HALF_TIME.doubleValue();
					tys[i] = 0;
					ays[i] = 0;
				}
			}
			return
				metric.similarity(
					rating.getStart().doubleValue(),
					rating.getEnd().doubleValue(),
					rating.getTick(),
					p,
					y0,
					y1,
					tys,
					ays
				);
		}
		else { return sample.length; }
	}
	
	public double scoreAggregate(final Snapshot rating, final Snapshot[] items) {
		// Same conversion as scoreSimilarity, except that a null rating yields 0.0.
		if(rating != null) {
			final long now = DateFormatter.now();
			final long age = now - rating.getLabel().getTimestamp();
			
			// Negative ages are clamped to zero:
			final long p = age < 0 ? 0 : age;
			
			final double[] y0 = new double[items.length];
			final double[] y1 = new double[items.length];
			final long[] tys = new long[items.length];
			final long[] ays = new long[items.length];
			
			Snapshot s;
			for(int i = 0; i < items.length; i++) {
				s = items[i];
				if(s != null) {
					// Must convert as metric only for primitives:
					y0[i] = s.getStart().doubleValue();
					y1[i] = s.getEnd().doubleValue();
					tys[i] = s.getTick();
					ays[i] = now - s.getLabel().getTimestamp();
					if (ays[i] < 0) {
						// Negative ages are clamped to zero:
						ays[i] = 0;
					}
				}
				else {
					Logs.error(
						"Rating was null.", new GeneralError("No rating supplied.")
					);
					y0[i] = Snapshot.DEFAULT_START.doubleValue();
					y1[i] = Snapshot.HALF_TIME.doubleValue();
					tys[i] = 0;
					ays[i] = 0;
				}
			}
			return
				metric.aggregate(
					rating.getStart().doubleValue(),
					rating.getEnd().doubleValue(),
					rating.getTick(),
					p,
					y0,
					y1,
					tys,
					ays
				);
		}
		else { return 0.0; }
	}
	
}
