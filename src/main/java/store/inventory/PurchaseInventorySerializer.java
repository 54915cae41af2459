/*
 * Serializes a purchase record in a fixed order: key, receipt, an entry count followed by that
 * many entries, the name, the item and the icon date. readObject mirrors this order exactly, so
 * both methods must change together.
 */
package store.inventory;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.id.Level;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PurchaseInventorySerializer extends AbstractSerializer<PurchaseRecord> {

	public int getVersion() {
		return 1;
	}

	@Override
	public void writeObject(TaggedDataWriter out, PurchaseRecord object) {
		PurchaseRecord.RecordKey.SERIALIZER.writeValue(out, object.getKey());
		Level.SERIALIZER.writeValue(out, object.getReceipt());
		// The count is written before the entries so the reader can size the array first. A count
		// of 0 writes no entries and reads back as an empty array.
		out.writeInt(object.getEntries().length);
		for (int i = 0; i < object.getEntries().length; i++) {
			PurchaseRecord.Entry.SERIALIZER.writeValue(out, object.getEntries()[i]);
		}
		out.writeString(object.getName());
		User.serializer.writeValue(out, object.getItem());
		DateFormatter.serializer.writeValue(out, object.getIcon());
	}

	@Override
	public PurchaseRecord readObject(ControlAwareReader in, int version) {
		PurchaseRecord record = new PurchaseRecord(PurchaseRecord.RecordKey.SERIALIZER.readValue(in));
		record.setReceipt(Level.SERIALIZER.readValue(in));
		// The array is allocated from the stored count, then filled in place through getEntries.
		record.setEntries(new PurchaseRecord.Entry[in.readInt()]);
		for (int i = 0; i < record.getEntries().length; i++) {
			record.getEntries()[i] = PurchaseRecord.Entry.SERIALIZER.readValue(in);
		}
		record.setName(in.readString());
		record.setItem(User.serializer.readValue(in));
		record.setIcon(DateFormatter.serializer.readValue(in));
		return record;
	}
}
