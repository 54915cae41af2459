/*
 * Writes an EngineInfo as an int revision followed by its digest through DateFormatter's
 * serializer, and reads the two back in the same order into a new EngineInfo.
 */
package app.version;

import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class EngineInfoSerializer extends AbstractSerializer<EngineInfo> {

	@Override
	public void writeObject(final TaggedDataWriter output, final EngineInfo object) {
		output.writeInt	 (object.getRevision());
		DateFormatter.SERIALIZER.writeValue(output, object.getDigest());
	}
	
	@Override
	public EngineInfo readObject(final ControlAwareReader input, final int version) {
		EngineInfo output = new EngineInfo();

		output.revision = input.readInt();
		// This read must come after the revision, to match the write order.
		output.digest   = DateFormatter.SERIALIZER.readValue(input);
		
		return output;
	}

	@Override
	public int getVersion() {
		return 1;
	}

}
