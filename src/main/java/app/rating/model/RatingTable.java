/*
 * Holds a time-ordered list of RatingEntry points and answers value queries for any year, month
 * and third. findIndex binary-searches the list by period. From its result, interpolate returns
 * the matching entry's value, interpolates linearly between the two neighbours, or holds the last
 * value past the end. Before the first entry, or on an empty list, it falls back to DEFAULT_START.
 * A bias of null, true or false selects base, optimistic or pessimistic values throughout, and
 * SERIALIZER reads and writes the list.
 */
package app.rating.model;

import app.format.number.IntFixed;
import app.loader2.AbstractSerializer;
import app.rating.model.MonthPeriod.Third;
import java.util.ArrayList;
import java.util.List;

public final class RatingTable {
	
	// Static variable(s):
	
	public static final AbstractSerializer<RatingTable> SERIALIZER =
		new RatingListSerializer();
	
	// Getter and setter:
	
	public static List<RatingEntry> getEntries(final RatingTable src) { return src.entries; }
	
	public static List<RatingEntry> setEntries(
			final RatingTable ratingList,
			final List<RatingEntry> entries) {
		ratingList.entries = entries;
		return entries;
	}
	
	// Instance variable(s):
	
	public List<RatingEntry> entries;
	
	// Constructors:
	
	public RatingTable() {
		super();
	}
	
	// Factories:
	
	public static RatingTable create() {
		// The bare constructor leaves entries null, so the query methods throw
		// NullPointerException until setEntries is called. create starts with an empty list
		// instead.
		final RatingTable list = new RatingTable();
		
		list.entries = new ArrayList<RatingEntry>(1);
		
		return list;
	}
	
	// Public:
	
	/** Gets the period of the first entry.
	 * 
	 * @return
	 * The period of the first entry or <code>null</code> if there is none.
	 */
	public MonthPeriod getFirstRating() {
		if(entries.size() >= 1) {
			return entries.get(0).getKey();
		}
		else { return null; }
	}
	
	public IntFixed getValue(
			final int y, final int m, final Third p) {
		return interpolate(y, m, p, null);
	}
	
	public IntFixed interpolate(
			final int y, final int m, final Third p, final Boolean bias) {
		if(entries.size() > 0) {
			// Match the year-month-third to points in the data:
			final int index = findIndex(y, m, p);
			
			// findIndex returns a non-negative index only for an exact period match, so no
			// interpolation happens here.
			if(index >= 0) {
				// Directly match for specific value:
				if(bias == null) {
					return entries.get(index).getBase();
				}
				else {
					if(bias) {
						return entries.get(index).getOptimistic();
					}
					else {
						return entries.get(index).getPessimistic();
					}
				}
			}
			else {
				// Get the interval in which the value lies or is to be added:
				final int position = -(index + 1);
				// An insertion point of 0 means the query lies before the first entry.
				if(position > 0) {
					if(position < entries.size()) {
						// Linear interpolation:
						final RatingEntry lower = entries.get(position - 1);
						final RatingEntry upper = entries.get(position);
						
						final int lValue;
						if(bias == null) {
							lValue = lower.getBaseValue() * 1000;
						}
						else {
							if(bias) {
								lValue = lower.getOptimisticValue() * 1000;
							}
							else {
								lValue = lower.getPessimisticValue() * 1000;
							}
						}
						final int uValue;
						if(bias == null) {
							uValue = upper.getBaseValue() * 1000;
						}
						else {
							if(bias) {
								uValue = upper.getOptimisticValue() * 1000;
							}
							else {
								uValue = upper.getPessimisticValue() * 1000;
							}
						}
						
						// Periods are flattened with the same key formula the serializer uses, so
						// distances are counted in thirds.
						final int time =
							p.ordinal() +
							(m - 1) * Third.all().length +
							y * Third.all().length * 12;
						final int lTime =
							lower.getKey().getPeriod().ordinal() +
							(lower.getKey().getMonth() - 1) * Third.all().length +
							lower.getKey().getYear() * Third.all().length * 12;
						
						final int uTime =
							upper.getKey().getPeriod().ordinal() +
							(upper.getKey().getMonth() - 1) * Third.all().length +
							upper.getKey().getYear() * Third.all().length * 12;
						
						// Raw shorts are scaled by 1000 and the result goes straight into
						// setValue, with int division truncating. For example, 1000 at lTime and
						// 1300 at lTime + 3, queried at lTime + 1, give 1000000 + 300000/3 =
						// 1100000.
						final int interpolatedValue =
							lValue +
							((time - lTime) * (uValue - lValue)) / (uTime - lTime);
						
						final IntFixed value = IntFixed.zero();
						value.setValue(interpolatedValue);
						
						return value;
					}
					else {
						// Beyond the last entry, the last value is used:
						if(bias == null) {
							return
								entries.get(entries.size() - 1).getBase();
						}
						else {
							if(bias) {
								return
									entries.get(
										entries.size() - 1
									).getOptimistic();
							}
							else {
								return
									entries.get(
										entries.size() - 1
									).getPessimistic();
							}
						}
					}
				}
				else {
					// A query before the first entry gets IntFixed.copyOf(DEFAULT_START), the same
					// as an empty table.
					return IntFixed.copyOf(Snapshot.DEFAULT_START);
				}
			}
		}
		else {
			// Return a very neutral value:
			return IntFixed.copyOf(Snapshot.DEFAULT_START); 
		}
	}
	
	// Helpers:
	
	public final int findIndex(final int y, final int m, final Third p) {
        // Requires entries sorted ascending by key under isBefore. It returns the matching index,
        // or -(insertion point + 1) when the period is absent, the same convention as
        // Arrays.binarySearch, so a negative result still encodes where the period would go.
        int l = 0;
        int h = entries.size() - 1;
        int mid;

        while (l <= h) {
            // The unsigned shift halves the sum without going negative even if l + h overflows
            // int.
            mid = (l + h) >>> 1;
            MonthPeriod middleVal = entries.get(mid).getKey();

            if (middleVal.matches(y, m, p)) {
                return mid;
            }
            if (middleVal.isBefore(y, m, p)) {
                l = mid + 1;
            } else {
                h = mid - 1;
            }
        }
        return -(l + 1);
	}
}
