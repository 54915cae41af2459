/*
 * Writes and reads one field framed by its field number and a block end, with no presence flag,
 * and fills an existing target on read.
 */
package app.loader2;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public abstract class ScalarCodec<T> {
	public abstract int getFieldNumber();

	public abstract void writeValue(TaggedDataWriter writer, T value);

	public abstract void readValue(ControlAwareReader reader, T target, int fieldSize);

	public final void writeField(TaggedDataWriter writer, T value) {
		// No flag records a skipped null, so `readField` must only be called when the field was
		// written.
		if (value == null) {
			return;
		}
		writer.writeCompactInt(getFieldNumber());
		writeValue(writer, value);
		writer.writeBlockEnd();
	}

	public final void readField(ControlAwareReader reader, T target) {
		if (target == null) {
			return;
		}
		int size = reader.readWithLimit(getFieldNumber());
		readValue(reader, target, size);
		reader.skipBlock();
	}
}
