package store.inventory;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.id.Level;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Stream format for PurchaseRecord. The entries are written as a count followed by each entry, and
 * that count sets the array size on read.
 */
public final class PurchaseInventorySerializer extends AbstractSerializer<PurchaseRecord> {

	public int getVersion() {
		return 1;
	}

	@Override
	public void writeObject(TaggedDataWriter out, PurchaseRecord object) {
		PurchaseRecord.RecordKey.SERIALIZER.writeValue(out, PurchaseRecord.getKey(object));
		Level.SERIALIZER.writeValue(out, PurchaseRecord.getReceipt(object));
		// The count comes first, so the reader can allocate the array before reading any entries.
		out.writeInt(PurchaseRecord.getEntries(object).length);
		for (int i = 0; i < PurchaseRecord.getEntries(object).length; i++) {
			PurchaseRecord.Entry.SERIALIZER.writeValue(out, PurchaseRecord.getEntries(object)[i]);
		}
		out.writeString(PurchaseRecord.getName(object));
		User.serializer.writeValue(out, PurchaseRecord.getItem(object));
		DateFormatter.serializer.writeValue(out, PurchaseRecord.getIcon(object));
	}

	@Override
	public PurchaseRecord readObject(ControlAwareReader in, int version) {
		PurchaseRecord record = new PurchaseRecord(PurchaseRecord.RecordKey.SERIALIZER.readValue(in));
		PurchaseRecord.setReceipt(record, Level.SERIALIZER.readValue(in));
		// A negative count read from the stream throws NegativeArraySizeException. A count of 0
		// gives an empty array.
		PurchaseRecord.setEntries(record, new PurchaseRecord.Entry[in.readInt()]);
		for (int i = 0; i < PurchaseRecord.getEntries(record).length; i++) {
			PurchaseRecord.getEntries(record)[i] = PurchaseRecord.Entry.SERIALIZER.readValue(in);
		}
		PurchaseRecord.setName(record, in.readString());
		PurchaseRecord.setItem(record, User.serializer.readValue(in));
		PurchaseRecord.setIcon(record, DateFormatter.serializer.readValue(in));
		return record;
	}
}
