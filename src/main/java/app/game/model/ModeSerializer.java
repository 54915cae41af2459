package app.game.model;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * A singleton serializer for reading and writing {@link Mode} enum values.
 * <p>
 * This serializer handles the conversion of a {@link Mode} to a single
 * {@code char} for transmission and storage, and back.
 */

public final class ModeSerializer extends AbstractSerializer<Mode> {

	/**
	 * {@inheritDoc}
	 * <p>
	 * This method always returns 1.
	 */
	@Override
	public int getVersion() {
		return 1;
	}

	/**
	 * Writes a {@link Mode} object to the data output stream.
	 * <p>
	 * It delegates the writing of the {@code char} symbol of the mode to the
	 * underlying data writer.
	 * 
	 *
	 * @param out    The data writer for output.
	 * @param object The {@link Mode} object to write.
	 */
	@Override
	public void writeObject(final TaggedDataWriter out, final Mode object) {
		// Each mode is stored as its single symbol character; symbols must stay unique and
		// unchanged or stored data will map to another mode.
		out.writeChar(Mode.getSymbol(object));
	}

	/**
	 * Reads a {@link Mode} object from the data input stream.
	 * <p>
	 * It first reads the {@code char} symbol from the stream and then converts it
	 * back to the corresponding {@link Mode} enumeration value.
	 * 
	 *
	 * @param in      The data reader for input.
	 * @param version The version of the serialized object.
	 * @return The deserialized {@link Mode} object, or {@code null} for an unknown symbol.
	 */
	@Override
	public Mode readObject(final ControlAwareReader in, final int version) {
		// An unrecognized character yields null instead of throwing.
		return Mode.fromSymbol(in.readChar());
	}
}
