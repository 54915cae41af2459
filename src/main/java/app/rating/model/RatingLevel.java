/*
 * Maps a rating snapshot to one step of a fixed ladder of levels, each with a label, a display
 * color and an inclusive lower threshold. The code relies on declaration order. The cached levels
 * array from values() lets each level take the next level's threshold as its upper bound, and
 * toString prints that half-open range. UNCLASSIFIED has no threshold and is returned for a null
 * snapshot or one with too few ticks.
 */
package app.rating.model;

import app.format.number.IntFixed;
import app.glyph.error.RuntimeWrapperException;

/* Levels of a rating. A level covers the ratings from and including its
 * <code>threshold</code> up to but not including the <code>threshold</code>
 * of the next level; the highest level has no upper bound.
 */
public enum RatingLevel {

	UNCLASSIFIED("--",0xFFA0A0A0,null),
	LEVEL_0("L0",0xFFA0A0A0,IntFixed.ofUnits(0)),
	LEVEL_1("L1",0xFF00C000,IntFixed.ofUnits(800)),
	LEVEL_2("L2",0xFF00C997,IntFixed.ofUnits(1100)),
	LEVEL_3("L3",0xFF00AEEF,IntFixed.ofUnits(1400)),
	LEVEL_4("L4",0xFFC0B000,IntFixed.ofUnits(1700)),
	LEVEL_5("L5",0xFFD06000,IntFixed.ofUnits(2100)),
	LEVEL_6("L6",0xFFE00000,IntFixed.ofUnits(2500)),
	LEVEL_7("L7",0xFFEC008C,IntFixed.ofUnits(3000));
	
	// Static variable(s):
	
	public final static RatingLevel[] levels = RatingLevel.values();
	
	// Getter and accessor:
	
	public static RatingLevel[] getLevels() { return levels; }
	
	public String getLabel() { return this.label; }
	
	public IntFixed getUpperBound() {
		// UNCLASSIFIED and the last level return null, and every other level returns the threshold
		// at the next ordinal. Reordering or inserting constants therefore changes the bounds.
		if(this == UNCLASSIFIED) { return null; }
		else if(ordinal() < getLevels().length - 1) {
			return getLevels()[ordinal() + 1].getThreshold();
		}
		else { return null; }
	}
	
	public IntFixed getThreshold() { return this.threshold; }
	
	public int getColor() { return this.color; }
	
	@Override public String toString() {
		if(this == UNCLASSIFIED) {
			return getLabel();
		}
		else if(ordinal() == getLevels().length - 1) {
			// The last level has no upper bound, so its range is printed open to infinity.
			return getLabel()	+ " [" + getThreshold().getValue() + ", \u221e)";
		}
		else {
			return
				getLabel()
				+ " ["
				+ getThreshold().getValue()
				+ ", "
				+ getUpperBound().getValue()
				+ ")";
		}
	}
	
	// Instance variable(s):
	
	public final String label;
	
	public final IntFixed threshold;
	
	public final int color;
	
	// Constructors:
	
	private RatingLevel(final String label, final int color, final IntFixed threshold) {
		this.label = label;
		this.color = color;
		this.threshold = threshold;
	}
	
	// Factories:
	
	public static RatingLevel levelOf(final Snapshot rating) {
		return levelOf(rating, false);
	}
	
	public static RatingLevel levelOf(final Snapshot rating, final boolean forced) {
		// Unless forced, a rating needs a tick count of at least 7 to be classified:
		if(rating != null && (forced || rating.getTick() >= 7)) {
			// Compares the start value's getValue with each threshold's getValue. For example, a
			// value equal to LEVEL_1's threshold falls in LEVEL_1, and anything at or above
			// LEVEL_7's threshold falls in LEVEL_7.
			final long value = rating.getStart().getValue();
			if(value >= LEVEL_0.threshold.getValue() && value < LEVEL_1.threshold.getValue()) {
				return LEVEL_0;
			}
			else if(value >= LEVEL_1.threshold.getValue() && value < LEVEL_2.threshold.getValue()) {
				return LEVEL_1;
			}
			else if(value >= LEVEL_2.threshold.getValue() && value < LEVEL_3.threshold.getValue()) {
				return LEVEL_2;
			}
			else if(value >= LEVEL_3.threshold.getValue() && value < LEVEL_4.threshold.getValue()) {
				return LEVEL_3;
			}
			else if(value >= LEVEL_4.threshold.getValue() && value < LEVEL_5.threshold.getValue()) {
				return LEVEL_4;
			}
			else if(value >= LEVEL_5.threshold.getValue() && value < LEVEL_6.threshold.getValue()) {
				return LEVEL_5;
			}
			else if(value >= LEVEL_6.threshold.getValue() && value < LEVEL_7.threshold.getValue()) {
				return LEVEL_6;
			}
			else if(value >= LEVEL_7.threshold.getValue()) {
				return LEVEL_7;
			}
			else {
				// Only values below LEVEL_0's threshold reach this branch, and they raise an
				// unchecked error instead of mapping to UNCLASSIFIED.
				throw new RuntimeWrapperException("Rating out of range: " + value);
			}
		}
		else { return UNCLASSIFIED; }
	}
	
}
