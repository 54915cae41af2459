/*
 * Stores a SemanticVersion as a short major, a short minor, an int patch and a zero byte, and
 * reads them back in that order. Copies are built from the three numbers.
 */
package app.version;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SemanticVersionSerializer extends AbstractSerializer<SemanticVersion> {

	@Override
	public void writeObject(final TaggedDataWriter output, final SemanticVersion object) {
		// The short cast keeps only the low 16 bits, so a major or minor above 32767 reads back
		// changed: for example, 40000 comes back as -25536.
		output.writeShort((short) object.major());
		output.writeShort((short) object.minor());
		output.writeInt(object.patch());
		output.writeByte((byte) 0);
	}
	
	@Override
	public SemanticVersion readObject(final ControlAwareReader input, final int version) {
		final SemanticVersion c = new SemanticVersion(input.readShort(), input.readShort(), input.readInt());
		input.readByte(); // trailing byte, always written as 0
		return c;
	}
	@Override
	public SemanticVersion deepCopy(final SemanticVersion object) {
		return (object == null) ? null : new SemanticVersion(object.major(), object.minor(), object.patch());
	}
	
	@Override
	public int getVersion() {
		return 1;
	}

}
