/*
 * Writes a UniqueId as its Uid through Uid.codec followed by the sequence int.
 */
package app.id;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class UniqueIdAdapter extends AbstractSerializer<UniqueId> {

	@Override
	public void writeObject(TaggedDataWriter writer, UniqueId u) {
		Uid.codec.writeValue(writer, UniqueId.uuidOf(u));
		writer.writeInt(UniqueId.sequenceOf(u));
	}

	@Override
	public UniqueId readObject(ControlAwareReader reader, int version) {
		// Java evaluates arguments left to right, so the Uid is read before the int, matching the
		// write order.
		return new UniqueId(Uid.codec.readValue(reader), reader.readInt());
	}

	@Override
	public int getVersion() {
		return 1;
	}
}
