/*
 * Frames one optional value of type T, passing E through to the subclass hooks. The frame is a
 * boolean presence flag, then, for a present value, the field number, `writeValue`'s output and a
 * block end. `readOptionalField` mirrors this and gives null when the flag is false. `encode`
 * copies a value by writing it into a CacheBuffer and reading a new instance back.
 */
package app.loader2;

import app.cache.CacheBuffer;
import app.glyph.error.IoError;
import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.BinaryReader;
import app.io.buffer.ByteBufferDataWriter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public abstract class NullableCodec<T, E> {
	public abstract int getFieldNumber();

	public abstract void writeValue(TaggedDataWriter writer, E entry, T value);

	public abstract T readValue(ControlAwareReader reader, E entry, int fieldSize);

	/**
	 * Starting capacity of the CacheBuffer that `encode` allocates; subclasses may size it per
	 * value.
	 */
	public int getInitialBufferSize(T value) {
		return 32;
	}

	public final void writeOptionalField(TaggedDataWriter writer, E entry, T value) {
		if (value != null) {
			writer.writeBoolean(true);
			writer.writeCompactInt(getFieldNumber());
			writeValue(writer, entry, value);
			writer.writeBlockEnd();
		} else {
			writer.writeBoolean(false);
		}
	}

	public final void write(TaggedDataWriter writer, E entry, T value) {
		writeOptionalField(writer, entry, value);
	}

	public final T read(ControlAwareReader reader, E entry) {
		return readOptionalField(reader, entry);
	}

	public final T readOptionalField(ControlAwareReader reader, E entry) {
		T value;
		if (reader.readBoolean()) {
			// The size `readWithLimit` returns for this field number is handed to `readValue` as
			// fieldSize. `skipBlock` is called after `readValue`, matching `writeBlockEnd` on the
			// write side.
			int size = reader.readWithLimit(getFieldNumber());
			value = readValue(reader, entry, size);
			reader.skipBlock();
		} else {
			value = null;
		}

		return value;
	}

	public T encode(T value, E entry) {
		T result;
		if (value == null) {
			result = null;
		} else {
			result = encodeWithBuffer(value, entry, new CacheBuffer(getInitialBufferSize(value)));
		}

		return result;
	}

	// Writes the value into the buffer and reads a new instance back from it.
	public T encodeWithBuffer(T value, E entry, CacheBuffer buffer) {
		T result;
		if (value == null) {
			result = null;
		} else {
			try {
				ByteBufferDataWriter source = new ByteBufferDataWriter(buffer);
				TaggedDataWriter writer = new TaggedDataWriter(source);
				writeOptionalField(writer, entry, value);
				// The writer is flushed before the reader is built over the same source, so the
				// written bytes are there to read.
				writer.flush();
				ControlAwareReader reader = new ControlAwareReader(new BinaryReader(source));
				result = readOptionalField(reader, entry);
				buffer.release();
			} catch (IoError e) {
				throw new RuntimeWrapperException(e);
			}
		}

		return result;
	}
}
