package store.inventory;

import app.loader2.AbstractSerializer;
import app.io.buffer.DataReader;
import app.io.buffer.DataWriter;
import java.util.ArrayList;
import store.inventory.ExchangeRate.ExchangeRateTable;

public final class ExchangeRateTableSerializer extends AbstractSerializer<ExchangeRateTable> {
	public int getVersion() {
		return 1;
	}
	
	
	@Override
	public void writeObject(DataWriter data, ExchangeRateTable value) {
		data.writeInt(value.rates.size());
		for (int i = 0; i < value.rates.size(); i++) {
			ExchangeRate.SERIALIZER.write(data, value.rates.get(i));
		}
	}
	
	@Override
	public ExchangeRateTable readObject(DataReader data, int version) {
		ExchangeRateTable value = new ExchangeRateTable();
		
		int length = data.readInt();
		value.rates = new ArrayList<ExchangeRate>(length);
		for (int i = 0; i < length; i++) {
			value.rates.add(ExchangeRate.SERIALIZER.readValue(data));
		}
		
		return value;
	}
}
