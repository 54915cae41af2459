/*
 * Contract for reading and writing single values of T in a tagged binary stream, plus whole-value
 * byte-array forms. AbstractSerializer supplies the framing for all five abstract methods, and the
 * default methods forward unchanged.
 */
package app.loader2;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

@SuppressWarnings("all")
public interface Serializer<T> {
	void writeValue(TaggedDataWriter writer, T object);

	void skipValue(ControlAwareReader reader);

	T readValue(ControlAwareReader reader);

	byte[] toBytes(T value);

	T readValue(byte[] data);

	// The names most callers use for writeValue and readValue.
	default void write(TaggedDataWriter writer, T object) {
		writeValue(writer, object);
	}

	default T read(ControlAwareReader reader) {
		return readValue(reader);
	}

	default void serialize(TaggedDataWriter writer, T object) {
		writeValue(writer, object);
	}

	default T deserialize(ControlAwareReader reader) {
		return readValue(reader);
	}
}
