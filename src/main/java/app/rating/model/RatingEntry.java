/*
 * Holds one point of a rating table: a period key, base, pessimistic and optimistic values stored
 * as raw shorts, and an index. The IntFixed getters wrap the raw shorts through IntFixed.ofUnits,
 * while the Value getters return them unchanged for the serializer and for interpolation.
 */
package app.rating.model;

import app.format.number.IntFixed;

public final class RatingEntry {
	
	// Instance variable(s):
	
	public MonthPeriod key;
	
	public short base;
	
	public short pessimistic;
	
	public short optimistic;
	
	public int index;
	
	// Constructors:
	
	public RatingEntry() {
		super();
	}
	
	// Factories:
	
	public static RatingEntry create(
			final MonthPeriod key,
			final short base,
			final short pessimistic,
			final short optimistic,
			final int index) {
		// Fields are public and mutable; create only assigns them and stores the given key
		// reference.
		final RatingEntry rating = new RatingEntry();
		
		rating.key = key;
		rating.base = base;
		rating.pessimistic = pessimistic;
		rating.optimistic = optimistic;
		rating.index = index;
		
		return rating;
	}
	
	// Getter and setter:
	
	public IntFixed getBase() { return IntFixed.ofUnits(base); }
	
	public IntFixed getOptimistic() { return IntFixed.ofUnits(optimistic); }
	
	public IntFixed getPessimistic() { return IntFixed.ofUnits(pessimistic); }
	
	public int getIndex() { return this.index; }
	
	public MonthPeriod getKey() {return this.key;}
	
	public short getBaseValue() {return this.base;}
	
	public short getOptimisticValue() {return this.optimistic;}
	
	public short getPessimisticValue() {return this.pessimistic;}
}
