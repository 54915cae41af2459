package store.inventory;

import app.format.number.Ratio;
import app.loader2.AbstractSerializer;
import app.io.buffer.DataReader;
import app.io.buffer.DataWriter;
import store.inventory.ProductInfo.ProductBalance;

public final class ExchangeRateSerializer extends AbstractSerializer<ExchangeRate> {
	public int getVersion() {
		return 1;
	}
	
	
	@Override
	public void writeObject(DataWriter data, ExchangeRate value) {
		ProductBalance.SERIALIZER.write(data, value.from);
		ProductBalance.SERIALIZER.write(data, value.to);
		
		Ratio.SERIALIZER.write(data, value.rateFunction);
	}
	
	@Override
	public ExchangeRate readObject(DataReader data, int version) {
		ExchangeRate value = new ExchangeRate();
		
		value.from = ProductBalance.SERIALIZER.readValue(data);
		value.to = ProductBalance.SERIALIZER.readValue(data);
		
		value.rateFunction = Ratio.SERIALIZER.readValue(data);
		
		return value;
	}
}
