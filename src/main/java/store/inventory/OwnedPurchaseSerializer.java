/*
 * Stores an owned-purchase entry as its balance id followed by its amount as a long, and reads
 * them back in the same order; the version argument is not consulted.
 */
package store.inventory;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import store.inventory.Purchase2.PurchaseId;

public final class OwnedPurchaseSerializer extends AbstractSerializer<PurchaseRecord.Entry> {

	public int getVersion() {
		return 1;
	}

	@Override
	public void writeObject(TaggedDataWriter out, PurchaseRecord.Entry object) {
		PurchaseId.SERIALIZER.writeValue(out, object.getBalance());
		out.writeLong(object.getAmount());
	}

	@Override
	public PurchaseRecord.Entry readObject(ControlAwareReader in, int version) {
		// The read order must match writeObject: id first, then the long.
		PurchaseRecord.Entry owned = new PurchaseRecord.Entry();
		owned.setBalance(PurchaseId.SERIALIZER.readValue(in));
		owned.setAmount(in.readLong());
		return owned;
	}
}
