/*
 * Serializes an Octet as a single byte through Octet's static conversions, format version 1.
 */
package app.id;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class FlagAdapter extends AbstractSerializer<Octet> {

	@Override
	public void writeObject(TaggedDataWriter w, Octet e) {
		w.writeByte(Octet.toByte(e));
	}

	@Override
	public Octet readObject(ControlAwareReader r, int version) {
		// The version argument is unused, so any version is read as one byte.
		return Octet.fromByte(r.readByte());
	}

	@Override
	public int getVersion() {
		return 1;
	}
}
