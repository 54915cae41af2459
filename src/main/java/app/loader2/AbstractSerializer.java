/*
 * Converts values of T to and from a tagged binary form, and subclasses supply only the field
 * layout through writeObject, readObject and getVersion. Each value is framed as a presence flag;
 * a non-null value then carries a compact version number, its fields and a block end. readValue
 * undoes the same framing, and arrays and lists put a flag and an int count in front. The
 * byte-array helpers, deepCopy and roundTrip all build on writeValue and readValue, so a copy is a
 * write followed by a read of the same bytes.
 */
package app.loader2;

import app.cache.CacheBuffer;
import app.glyph.error.IoError;
import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ArraySource;
import app.io.buffer.BinaryReader;
import app.io.buffer.ByteBufferDataWriter;
import app.io.buffer.ByteChunkBuffer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.DataInputSource;
import app.io.buffer.SinkDataWriter;
import app.io.buffer.TaggedDataWriter;
import app.refcount.ValueSource;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public abstract class AbstractSerializer<T> implements Serializer<T> {
	/**
	 * A null object is written as a single false flag and nothing else, which is what readValue
	 * and skipValue test first.
	 */
	public final void writeValue(TaggedDataWriter writer, T object) {
		if (object != null) {
			writer.writeBoolean(true);
			// The writer's current version is stored so that readValue can pass it on to
			// readObject.
			writer.writeCompactInt(getVersion());
			writeObject(writer, object);
			writer.writeBlockEnd();
		} else {
			writer.writeBoolean(false);
		}
	}

	public abstract void writeObject(TaggedDataWriter writer, T object);

	public abstract int getVersion();

	/**
	 * Skips one value framed by writeValue without decoding it; a false flag means null and
	 * nothing follows it.
	 */
	public final void skipValue(ControlAwareReader reader) {
		if (reader.readBoolean()) {
			reader.skipAll();
		}
	}

	/**
	 * Reads the layout written by toBytes(T[]): a flag, an int count, then that many framed
	 * values. A false flag, as written for a null array, gives an empty list rather than null.
	 */
	public final List<T> readList(byte[] data) {
		ControlAwareReader reader = new ControlAwareReader(DataInputSource.of(ArraySource.of(data)));
		boolean isV2 = reader.readBoolean();
		if (isV2) {
			int size = reader.readInt();
			List<T> list = new ArrayList<>(size);
			for (int i = 0; i < size; ++i) {
				list.add(readValue(reader));
			}
			reader.close();
			return list;
		} else {
			return new ArrayList<>(0);
		}
	}

	public final T readValue(ControlAwareReader reader) {
		if (reader.readBoolean()) {
			// The stored version is capped at this serializer's own. Data written at version 5 and
			// read by a serializer at version 3 reaches readObject as 3, while data written at
			// version 2 stays 2.
			int version = Math.min(reader.readWithLimit(getVersion()), getVersion());
			T data = readObject(reader, version);
			// Runs after readObject so that the block end written after writeObject is passed
			// over, even where readObject read fewer fields than were written.
			reader.skipBlock();
			return data;
		} else {
			return null;
		}
	}

	public abstract T readObject(ControlAwareReader reader, int version);

    /**
     * ValueSource objects are returned through get() rather than serialized; other non-null
     * objects are copied by writing them into a scratch buffer and reading them back.
     */
    public T deepCopy(T object) {
        if (object == null) return object;
        if (object instanceof ValueSource) return (T) ((ValueSource)object).get();
        return roundTrip(object, new CacheBuffer(estimateOverhead(object)));
    }

    public T copy(T object) {
        return deepCopy(object);
    }

    public T copyOf(T object) {
        return deepCopy(object);
    }

    // initial scratch buffer size used by deepCopy.
    public int estimateOverhead(T object) {
        return 32;
    }

	public int estimateSize(T value) {
		return 256;
	}

	public final byte[] toBytes(T value) {
		// With the default estimate of 256 this asks the holder for 256 / 8 + 4 = 36 bytes up
		// front.
		int bytesNeeded = (estimateSize(value) / 8) + 4;
		ByteChunkBuffer.BufferHolder holder = new ByteChunkBuffer.BufferHolder(bytesNeeded);
		TaggedDataWriter writer = new TaggedDataWriter(new SinkDataWriter(ByteChunkBuffer.fromHolder(holder)));
		writeValue(writer, value);
		writer.close();
		return holder.toByteArray();
	}

	public final T readValue(byte[] data) {
		ControlAwareReader reader = new ControlAwareReader(DataInputSource.of(ArraySource.of(data)));
		T value = readValue(reader);
		reader.close();
		return value;
	}

	/**
	 * Writes a flag and an int count before the framed elements, the layout readList expects. Null
	 * elements are framed as false flags and come back as null entries. With default estimates,
	 * three elements ask for 3 × 36 = 108 bytes.
	 */
	public final byte[] toBytes(T[] value) {
		if (value != null) {
			int bytesNeeded = 0;
			for (int i = 0; i < value.length; ++i) {
				bytesNeeded += (estimateSize(value[i]) / 8) + 4;
			}
			ByteChunkBuffer.BufferHolder holder = new ByteChunkBuffer.BufferHolder(bytesNeeded);
			TaggedDataWriter writer = new TaggedDataWriter(new SinkDataWriter(ByteChunkBuffer.fromHolder(holder)));
			writer.writeBoolean(true);
			writer.writeInt(value.length);
			for (int i = 0; i < value.length; ++i) {
				writeValue(writer, value[i]);
			}
			writer.close();
			return holder.toByteArray();
		} else {
			// A null array is stored as a lone false flag, which readList turns into an empty
			// list.
			ByteChunkBuffer.BufferHolder holder = new ByteChunkBuffer.BufferHolder(16);
			TaggedDataWriter writer = new TaggedDataWriter(new SinkDataWriter(ByteChunkBuffer.fromHolder(holder)));
			writer.writeBoolean(false);
			writer.close();
			return holder.toByteArray();
		}
	}

	/**
	 * The object is written into scratch and read back through a BinaryReader over the same
	 * writer, so the result is a new object built by readObject. An IoError is rethrown unchecked
	 * as RuntimeWrapperException.
	 */
	public T roundTrip(T object, CacheBuffer scratch) {
        if (object == null) return null;
		try {
			ByteBufferDataWriter writer = new ByteBufferDataWriter(scratch);
			TaggedDataWriter stateWriter = new TaggedDataWriter(writer);
			writeValue(stateWriter, object);
			ControlAwareReader state = new ControlAwareReader(new BinaryReader(writer));
			T value = readValue(state);
			scratch.finish();
			return value;
		} catch (IoError error) {
			throw new RuntimeWrapperException(error);
		}
	}
}
