/*
 * Models one directed conversion between two purchase ids, applied by scaling an amount through a
 * Ratio, and a table that finds rates by linear search. Direction matters: a rate from A to B does
 * not answer a query from B to A. When no pair matches, findRate returns null, hasRate returns
 * false and the table's convert throws a runtime exception.
 */
package store.inventory;

import app.format.number.Ratio;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;
import java.util.List;
import store.inventory.Purchase2.PurchaseId;

public final class ExchangeRate {
	public static final AbstractSerializer<ExchangeRate> SERIALIZER = new ExchangeRateSerializer();
	
	public PurchaseId from;
	
	public PurchaseId to;
	
	public Ratio rateFunction;
	
	public ExchangeRate() {
	}
	
	/**
	 * Calls equals on this object's own fields, so from and to must be set before any lookup
	 * reaches this rate.
	 */
	public boolean matches(PurchaseId from, PurchaseId to) {
		return this.from.equals(from) &&
			   this.to.equals(to);
	}
	
	public long convert(long amount) {
		return this.rateFunction.scale(amount);
	}
	
	public static final class ExchangeRateTable {
		public static final AbstractSerializer<ExchangeRateTable> SERIALIZER = new ExchangeRateTableSerializer();
		
		public List<ExchangeRate> rates;
		
		public ExchangeRateTable() {
		}
		
		/**
		 * Returns the first match in list order, so an earlier duplicate pair hides a later one;
		 * rates must be non-null.
		 */
		public ExchangeRate findRate(PurchaseId from, PurchaseId to) {
			for (int i = 0; i < this.rates.size(); i++) {
				if (this.rates.get(i).matches(from, to)) {
					return this.rates.get(i);
				}
			}
			
			return null;
		}
		
		public boolean hasRate(PurchaseId from, PurchaseId to) {
			return this.findRate(from, to) != null;
		}
		
		/**
		 * Unlike findRate, an unsupported pair fails loudly rather than yielding a zero or null
		 * amount.
		 */
		public long convert(PurchaseId from, PurchaseId to, long amount) {
			ExchangeRate rate = this.findRate(from, to);
			if (rate == null) {
				throw new RuntimeWrapperException("Conversion not supported.");
			}
			
			return rate.convert(amount);
		}
	}
}
