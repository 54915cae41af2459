package app.game.model;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * A singleton serializer for serializing and deserializing {@link PairHolder}
 * instances. These objects represent a mapping between a {@link Location}
 * and a {@link GameAddress}.
 */
public final class PairHolderSerializer extends AbstractSerializer<PairHolder> {

	/**
	 * Returns the current version of the serialized data format, which is 1.
	 *
	 * @return the version number of this serializer.
	 */
	@Override
	public int getVersion() {
		return 1;
	}

	/**
	 * Serializes a {@link PairHolder} object into a {@link TaggedDataWriter}.
	 * <p>
	 * It delegates the serialization of the held {@link PairHolder.Pair} object
	 * to its own dedicated serializer.
	 * 
	 *
	 * @param out  The writer to serialize the object into.
	 * @param pair The pair holder object to serialize.
	 */
	@Override
	public void writeObject(final TaggedDataWriter out, final PairHolder pair) {
		// The holder adds nothing to the stream beyond its pair, so the bytes are exactly those of
		// PairSerializer.
		PairHolder.Pair.serializer.writeValue(out, PairHolder.getPair(pair));
	}

	/**
	 * Deserializes a {@link PairHolder} object from a {@link ControlAwareReader}.
	 * <p>
	 * It constructs a new {@link PairHolder} by reading the underlying
	 * {@link PairHolder.Pair} object.
	 * 
	 *
	 * @param in      The reader to deserialize the object from.
	 * @param version The data format version of the serialized object.
	 * @return The deserialized {@link PairHolder} object.
	 */
	@Override
	public PairHolder readObject(final ControlAwareReader in, final int version) {
		// The version is not consulted; with a single format version the pair is always read the
		// same way.
		return new PairHolder(PairHolder.Pair.serializer.readValue(in));
	}
}
