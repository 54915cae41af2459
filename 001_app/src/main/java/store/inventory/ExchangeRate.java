package store.inventory;

import app.format.number.Ratio;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;
import java.util.List;
import store.inventory.ProductInfo.ProductBalance;

public final class ExchangeRate {
	public static final AbstractSerializer<ExchangeRate> SERIALIZER = new ExchangeRateSerializer();
	
	public ProductBalance from;
	
	public ProductBalance to;
	
	public Ratio rateFunction;
	
	public ExchangeRate() {
	}
	
	public boolean matches(ProductBalance from, ProductBalance to) {
		return this.from.equals(from) &&
			   this.to.equals(to);
	}
	
	public long convert(long amount) {
		return this.rateFunction.apply(amount);
	}
	
	public static final class ExchangeRateTable {
		public static final AbstractSerializer<ExchangeRateTable> SERIALIZER = new ExchangeRateTableSerializer();
		
		public List<ExchangeRate> rates;
		
		public ExchangeRateTable() {
		}
		
		public ExchangeRate findRate(ProductBalance from, ProductBalance to) {
			for (int i = 0; i < this.rates.size(); i++) {
				if (this.rates.get(i).matches(from, to)) {
					return this.rates.get(i);
				}
			}
			
			return null;
		}
		
		public boolean hasRate(ProductBalance from, ProductBalance to) {
			return this.findRate(from, to) != null;
		}
		
		public long convert(ProductBalance from, ProductBalance to, long amount) {
			ExchangeRate rate = this.findRate(from, to);
			if (rate == null) {
				throw new RuntimeWrapperException("Conversion not supported.");
			}
			
			return rate.convert(amount);
		}
	}
}
