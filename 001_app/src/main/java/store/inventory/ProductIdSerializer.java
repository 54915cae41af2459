package store.inventory;

import app.core.Namespace;
import app.loader2.AbstractSerializer;
import app.io.buffer.DataReader;
import app.io.buffer.DataWriter;
import store.inventory.PurchaseRecord.PurchaseId;

public final class ProductIdSerializer extends AbstractSerializer<PurchaseId> {
	public int getVersion() {
		return 1;
	}
	
	
	@Override
	public void writeObject(DataWriter data, PurchaseId value) {
		Namespace.SERIALIZER.write(data, value.getValue().getFirst());
		data.writeString(value.getValue().getSecond());
	}
	@Override
	public PurchaseId readObject(DataReader data, int version) {
		return new PurchaseId(Namespace.SERIALIZER.readValue(data), data.readString());
	}
}
