/*
 * Stores a rate table as an int count followed by each rate, using the single-rate serializer for
 * every element, and reads it back the same way.
 */
package store.inventory;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import java.util.ArrayList;
import store.inventory.ExchangeRate.ExchangeRateTable;

public final class ExchangeRateTableSerializer extends AbstractSerializer<ExchangeRateTable> {
	public int getVersion() {
		return 1;
	}
	
	
	@Override
	public void writeObject(TaggedDataWriter data, ExchangeRateTable value) {
		// rates must be non-null; an empty list writes only the count zero.
		data.writeInt(value.rates.size());
		for (int i = 0; i < value.rates.size(); i++) {
			ExchangeRate.SERIALIZER.writeValue(data, value.rates.get(i));
		}
	}
	
	@Override
	public ExchangeRateTable readObject(ControlAwareReader data, int version) {
		ExchangeRateTable value = new ExchangeRateTable();
		
		int length = data.readInt();
		// The count read from the stream sizes the list up front; a negative count makes the
		// ArrayList constructor throw IllegalArgumentException.
		value.rates = new ArrayList<ExchangeRate>(length);
		for (int i = 0; i < length; i++) {
			value.rates.add(ExchangeRate.SERIALIZER.readValue(data));
		}
		
		return value;
	}
}
