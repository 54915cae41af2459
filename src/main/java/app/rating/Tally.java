package app.rating;

import app.format.number.PlainDecimalFormat;
import app.id.Box;
import app.id.Identifiable;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.loader2.Serializer;

/**
 * Tabulation of votes given for an item.
 * @param <A> type of item being voted on
 *
 */
public final class Tally<A extends Box.ComparableBox> implements Identifiable<A> {	
	public final A item;
	
	// Cached sums, negative while they need recalculating
	public long cachedTotal;
	public long weightedSum;

	/**
	 * Current vote count for each star rating for this item.
	 */
	public long[] counts;

	/**
	 * Creates an instance.
	 * @param item item being voted on
	 */
	public Tally(A item) {
		super();
		
		this.item = item;
				
		this.counts = new long[Rating.getValues().length];
		// Marks both cached sums as stale.
		reset();
	}
	
	@Override
	public A id() {
		return this.item;
	}

	public void increment(Rating rating) {
		setCount(rating, getCount(rating) + 1);
		
		// setCount already resets, so this second reset has no further effect.
		reset();
	}
	
	/**
	 * Invalidates the cache to make recalculation happen.
	 */
	public final void reset() {
		this.weightedSum = -1;
		this.cachedTotal = -1;
	}

	public A getItem() {
		return this.item;
	}

	/**
	 * Retrieves the text display of the current rating.
	 * @return rating text
	 */
	public String getPercentText() {
		// Truncates to two decimals before formatting, so an average of 3.456 is shown from
		// 345/100.
		return PlainDecimalFormat.PLAIN.formatRatio((int)(getRatio() * 100), 100);
	}
	
	/**
	 * Retrieves the current ratio computed as the weighted average of all votes given.
	 * @return average number of stars, or 0 without votes
	 */
	public float getRatio() {
		final long weightedSum = getWeightedSum();
		final long total = getTotal();
		
		if (total != 0) {
			// Example: counts of 2 one-star votes and 1 five-star vote give 7 / 3, about 2.33.
			return (float)weightedSum / (float)total;
		} else {
			return 0f;
		}
	}

	/**
	 * Retrieves the ratio if there are enough votes for it to be accurate, or 0 otherwise.
	 * @return ratio
	 */
	public float getRatioIfSufficient() {
		// With fewer than 7 votes the bar shows no stars at all.
		if (getTotal() < 7) {
			return 0f;
		} else {
			return getRatio();
		}
	}

	/**
	 * Retrieves the total number of votes cast.
	 * @return votes cast
	 */
	public long getTotal() {
		if (this.cachedTotal < 0) {
			this.cachedTotal = 0;
			
			for (int i = 0; i < Rating.getValues().length; i++) {
				// Summing in declaration order; ordinal i equals loop index i here.
				this.cachedTotal += this.counts[Rating.getValues()[i].ordinal()];
			}
		}
		
		return this.cachedTotal;
	}
	
	@Override
	public String toString() {
		return getPercentText();
	}
	
	/**
	 * Calculates the total of all the votes cast weighted by their ratings.
	 * @return recalculated weighted sum
	 */
	public long getWeightedSum() {
		if (this.weightedSum < 0) {
			this.weightedSum = 0;
			
			for (int i = 0; i < Rating.getValues().length; i++) {
				// Example: counts {2,0,0,0,1} give 2*1 + 1*5 = 7.
				this.weightedSum += counts[Rating.getValues()[i].ordinal()] * 
					Rating.getValues()[i].getValue();
			}
		}
		
		return this.weightedSum;
	}
	
	/**
	 * Gets the current count for the given rating for this tally.
	 * @param rating rating to get counts for
	 * @return current value of the count
	 */
	public long getCount(Rating rating) {
		return this.counts[rating.ordinal()];
	}

	/**
	 * Sets the counts for a particular rating to the given value.
	 * @param rating  rating to set counts for
	 * @param counter count to set for the rating
	 */
	public void setCount(Rating rating, long counter) {
		this.counts[rating.ordinal()] = counter;
		reset();
	}

	/**
	 * Decrements the count for the particular rating by one.
	 * @param rating rating to decrement counts for
	 */
	public void decrement(Rating rating) {
		// Decrementing a zero count makes it negative, which then turns both cached sums negative
		// so they are recomputed on every call.
		setCount(rating, getCount(rating) - 1);
		reset();
	}
	
	public static final class TallyAdapter<A extends Box.ComparableBox> extends AbstractSerializer<Tally<A>> {
		public Serializer<A> delegate;
		
		/**
		 * Creates an instance.
		 * @param delegate serializer for the target item
		 */
		public TallyAdapter(Serializer<A> delegate) {
			super();
			
			this.delegate = delegate;
		}
		
		@Override public void writeObject(TaggedDataWriter writer, Tally<A> object) {
			this.delegate.writeValue(writer, object.item);
						
			for (int i = 0; i < Rating.getValues().length; i++) {
				// Writes one long per Rating in ordinal order; adding or reordering Rating
				// constants changes this format.
				writer.writeLong(object.counts[i]);
			}
		}

		@Override public Tally<A> readObject(ControlAwareReader reader, int version) {
			Tally<A> result = new Tally<A>(this.delegate.readValue(reader));
			// Replaces the array on the new Tally; the caches were already reset by the
			// constructor and stay stale until read.
			result.counts = new long[Rating.getValues().length];
			
			for (int i = 0; i < Rating.getValues().length; i++) {
				result.counts[i] = reader.readLong();
			}
			return result;
		}

		public int getVersion() {
			return 1;
		}
	}	
}
