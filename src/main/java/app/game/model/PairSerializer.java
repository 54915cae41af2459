package app.game.model;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * A singleton serializer for serializing and deserializing
 * {@link PairHolder.Pair} instances.
 * <p>
 * The serializer writes and reads a {@link Location} and a
 * {@link GameAddress}, which are the components of the
 * {@link PairHolder.Pair} class.
 */
public final class PairSerializer extends AbstractSerializer<PairHolder.Pair> {

	/**
	 * Returns the current version of the serialized data format, which
	 * is 1.
	 *
	 * @return The version number of the serializer.
	 */
	@Override
	public int getVersion() {
		return 1;
	}

	/**
	 * Serializes a {@link PairHolder.Pair} object into a byte stream.
	 * <p>
	 * The location and the address are written sequentially.
	 *
	 * @param out  The {@link TaggedDataWriter} to write to.
	 * @param pair The object to serialize.
	 */
	@Override
	public void writeObject(final TaggedDataWriter out, final PairHolder.Pair pair) {
		// The location is written before the address; readObject relies on this order.
		Location.serializer.writeValue(out, pair.getValue().getFirst());
		GameAddress.serializer.writeValue(out, pair.getValue().getSecond());
	}

	/**
	 * Deserializes a {@link PairHolder.Pair} object from a byte stream.
	 * <p>
	 * The method reads a {@link Location} and a
	 * {@link GameAddress}
	 * to reconstruct the {@link PairHolder.Pair} object.
	 *
	 * @param in      The {@link ControlAwareReader} to read from.
	 * @param version The version of the data format.
	 * @return The deserialized {@link PairHolder.Pair} object.
	 */
	@Override
	public PairHolder.Pair readObject(final ControlAwareReader in, final int version) {
		// Java evaluates constructor arguments left to right, so the location is read before the
		// address, matching the write order.
		return new PairHolder.Pair(Location.serializer.readValue(in), GameAddress.serializer.readValue(in));
	}
}
