/*
 * Writes an exchange rate as its source id, target id and ratio, and reads it back in that same
 * order. The reader depends on that order, so changing either method alone breaks every stored
 * rate.
 */
package store.inventory;

import app.format.number.Ratio;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import store.inventory.Purchase2.PurchaseId;

public final class ExchangeRateSerializer extends AbstractSerializer<ExchangeRate> {
	public int getVersion() {
		return 1;
	}
	
	
	@Override
	public void writeObject(TaggedDataWriter data, ExchangeRate value) {
		PurchaseId.SERIALIZER.writeValue(data, value.from);
		PurchaseId.SERIALIZER.writeValue(data, value.to);
		
		Ratio.codec.writeValue(data, value.rateFunction);
	}
	
	@Override
	public ExchangeRate readObject(ControlAwareReader data, int version) {
		ExchangeRate value = new ExchangeRate();
		
		value.from = PurchaseId.SERIALIZER.readValue(data);
		value.to = PurchaseId.SERIALIZER.readValue(data);
		
		value.rateFunction = Ratio.codec.readValue(data);
		
		return value;
	}
}
