package store.inventory;

import app.account.status.User;
import app.loader2.AbstractSerializer;
import app.io.buffer.DataReader;
import app.io.buffer.DataWriter;
import app.shop.model.Purchase;
import store.inventory.ProductInfo.ProductBalance;

public final class PurchaseRecordSerializer extends AbstractSerializer<PurchaseRecord> {
	public int getVersion() {
		return 1;
	}
	
	
	@Override
	public void writeObject(DataWriter data, PurchaseRecord value) {
		Purchase.SERIALIZER.write(data, value.getSource());
		User.SERIALIZER.write(data, value.getReceipt());
		
		ProductBalance.SERIALIZER.write(data, value.getPrice());
		data.writeLong(value.getAmount());
	}
	
	@Override
	public PurchaseRecord readObject(DataReader data, int version) {
		PurchaseRecord value = new PurchaseRecord(Purchase.SERIALIZER.readValue(data));
		
		PurchaseRecord.setReceipt(value, User.SERIALIZER.readValue(data));
		PurchaseRecord.setPrice(value, ProductBalance.SERIALIZER.readValue(data));
		PurchaseRecord.setAmount(value, data.readLong());
		
		return value;
	}
}
