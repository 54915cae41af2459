/*
 * Stores a Version as a short component count followed by one int per component, and reads it back
 * by sizing the array from that count.
 */
package app.version;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class VersionSerializer extends AbstractSerializer<Version> {

	@Override
	public void writeObject(final TaggedDataWriter output, final Version object) {
		output.writeShort((short) object.componentCount());
		for (int i = 0; i < object.componentCount(); i++) {
			output.writeInt(object.component(i));
		}
	}
	
	@Override
	public Version readObject(final ControlAwareReader input, final int version) {
		// An empty version writes only a zero count and reads back as an empty component array.
		final int[] c = new int[input.readShort()];
		for (int i = 0; i < c.length; i++) {
			c[i] = input.readInt();
		}
		return new Version(c);
	}

	@Override
	public int getVersion() {
		return 1;
	}

}
