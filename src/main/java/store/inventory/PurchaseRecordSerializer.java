/*
 * Writes a store-side purchase record as its source purchase (through the shop model codec), the
 * receipt user, the price id and the amount, and reads them back in that same order. The short
 * name Purchase refers to the shop model class here; the record type is always written out in full
 * as store.inventory.Purchase.
 */
package store.inventory;

import app.account.status.User;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.shop.model.Purchase;
import store.inventory.Purchase2.PurchaseId;

public final class PurchaseRecordSerializer extends AbstractSerializer<store.inventory.Purchase> {
	public int getVersion() {
		return 1;
	}
	
	
	@Override
	public void writeObject(TaggedDataWriter data, store.inventory.Purchase value) {
		Purchase.CODEC.writeValue(data, value.getSource());
		User.serializer.writeValue(data, store.inventory.Purchase.getReceipt(value));
		
		PurchaseId.SERIALIZER.writeValue(data, value.getPrice());
		data.writeLong(value.getAmount());
	}
	
	@Override
	public store.inventory.Purchase readObject(ControlAwareReader data, int version) {
		// The record is created from the source purchase first; receipt, price and amount are then
		// set through static setters in stream order.
		store.inventory.Purchase value = new store.inventory.Purchase(Purchase.CODEC.readValue(data));
		
		store.inventory.Purchase.setReceipt(value, User.serializer.readValue(data));
		store.inventory.Purchase.setPrice(value, PurchaseId.SERIALIZER.readValue(data));
		store.inventory.Purchase.setAmount(value, data.readLong());
		
		return value;
	}
}
