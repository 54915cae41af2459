/*
 * Encodes a purchase id as its first component, written through Market's serializer, followed by
 * its second component as a string, and rebuilds it by reading the two in that order.
 */
package store.inventory;

import app.distribution.Market;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import store.inventory.Purchase.PurchaseId;

public final class ProductIdSerializer extends AbstractSerializer<PurchaseId> {
	public int getVersion() {
		return 1;
	}
	
	
	@Override
	public void writeObject(TaggedDataWriter data, PurchaseId value) {
		Market.serializer.serialize(data, value.getValue().getFirst());
		data.writeString(value.getValue().getSecond());
	}
	@Override
	public PurchaseId readObject(ControlAwareReader data, int version) {
		// Java evaluates constructor arguments from left to right, so the market is read before
		// the string, matching the write order.
		return new PurchaseId((Market) Market.serializer.deserialize(data), data.readString());
	}
}
