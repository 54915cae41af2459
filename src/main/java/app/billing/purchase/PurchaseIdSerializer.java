/*
 * Writes a PurchaseId as its market followed by its purchase id string, then reads the two back in
 * that order into a new PurchaseId.
 */
package app.billing.purchase;

import app.distribution.Market;
import app.id.Pair;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PurchaseIdSerializer extends AbstractSerializer<PurchaseInfo.PurchaseId> {
	@Override
	public void writeObject(TaggedDataWriter data, PurchaseInfo.PurchaseId id) {
		// The casts rely on PurchaseId wrapping a ComparablePair with the Market first and the
		// String second, as its constructor builds it.
		Market.serializer.serialize(data, (Market) ((Pair.ComparablePair) id.getValue()).getFirst());
		data.writeString((String) ((Pair.ComparablePair) id.getValue()).getSecond());
	}

	@Override
	public PurchaseInfo.PurchaseId readObject(ControlAwareReader data, int version) {
		return new PurchaseInfo.PurchaseId((Market) Market.serializer.deserialize(data), data.readString());
	}

	public int getVersion() {
		return 1;
	}
}
