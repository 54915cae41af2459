/*
 * Serializes a Count as a single int, format version 1.
 */
package app.id;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class CountAdapter extends AbstractSerializer<Count> {

	@Override
	public void writeObject(TaggedDataWriter w, Count c) {
		w.writeInt(Count.countOf(c));
	}

	@Override
	public Count readObject(ControlAwareReader r, int version) {
		// Count.of returns the shared instance for 0 to 255 and Integer.MAX_VALUE.
		return Count.of(r.readInt());
	}

	@Override
	public int getVersion() {
		return 1;
	}
}
