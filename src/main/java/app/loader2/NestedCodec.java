/*
 * Extends NullableCodec with a second block for a value's content. `writeTagged` frames
 * `writeContent` with the field number and a block end. `mergeInto` reads that frame and hands its
 * size to `mergeValue`, which fills an existing target. `encodeWithBuffer` copies a value by
 * writing the optional field, then the tagged block, and reading them back in that order, merging
 * the content into the freshly read instance.
 */
package app.loader2;

import app.cache.CacheBuffer;
import app.glyph.error.IoError;
import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.BinaryReader;
import app.io.buffer.ByteBufferDataWriter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public abstract class NestedCodec<T, E> extends NullableCodec<T, E> {
	public abstract void writeContent(TaggedDataWriter writer, E entry, T value);

	public abstract void mergeValue(ControlAwareReader reader, E entry, T target, int fieldSize);

	@Override
	public int getInitialBufferSize(T value) {
		return 32;
	}

	public final void writeTagged(TaggedDataWriter writer, E entry, T value) {
		// A null value writes nothing and a null target reads nothing, so both sides must agree on
		// whether the block exists.
		if (value == null) {
			return;
		}
		writer.writeCompactInt(getFieldNumber());
		writeContent(writer, entry, value);
		writer.writeBlockEnd();
	}

	public final void mergeInto(ControlAwareReader reader, E entry, T target) {
		if (target == null) {
			return;
		}
		int size = reader.readWithLimit(getFieldNumber());
		mergeValue(reader, entry, target, size);
		reader.skipBlock();
	}

	@Override
	public T encode(T value, E entry) {
		T result;
		if (value == null) {
			result = null;
		} else {
			result = encodeWithBuffer(value, entry, new CacheBuffer(getInitialBufferSize(value)));
		}
		return result;
	}

	@Override
	public T encodeWithBuffer(T value, E entry, CacheBuffer buffer) {
		T result;
		if (value == null) {
			result = null;
		} else {
			try {
				ByteBufferDataWriter source = new ByteBufferDataWriter(buffer);
				TaggedDataWriter writer = new TaggedDataWriter(source);
				writeOptionalField(writer, entry, value);
				writeTagged(writer, entry, value);
				writer.flush();
				ControlAwareReader reader = new ControlAwareReader(new BinaryReader(source));
				result = readOptionalField(reader, entry);
				mergeInto(reader, entry, result);
				// The buffer is released only after both reads are done, since the reader works
				// over the same source.
				buffer.release();
			} catch (IoError e) {
				throw new RuntimeWrapperException(e);
			}
		}

		return result;
	}
}
