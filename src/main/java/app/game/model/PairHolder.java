package app.game.model;

import app.id.Pair.ComparablePair;
import app.id.Identifiable;
import app.loader2.AbstractSerializer;

/**
 * A record that pairs a {@link Location} with a {@link GameAddress}.
 */
public final class PairHolder implements Identifiable<PairHolder.Pair> {

	/**
	 * The pair of a location and its address.
	 *
	 */
	public static final class Pair extends app.number.ref.PairHolder<Location, GameAddress> {
		/** The serializer for this pair. */
		public static final AbstractSerializer<Pair> serializer = new PairSerializer();

		/**
		 * Constructs a new pair instance.
		 * 
		 *
		 * @param location The location key.
		 * @param value    The address of the location.
		 */
		public Pair(Location location, GameAddress value) {
			// The location is stored as the first element and the address as the second, which
			// getAddress and PairSerializer depend on.
			super(new ComparablePair<>(location, value));
		}

		/**
		 * Gets the address part of the pair.
		 *
		 * @return The {@link GameAddress}.
		 */
		public GameAddress getAddress() {
			return getValue().getSecond();
		}
	}

	/** The pair that contains the location and the network address. */
	public final Pair pair;

	/** The serializer for this pair holder. */
	public static final AbstractSerializer<PairHolder> serializer = new PairHolderSerializer();

	/**
	 * Constructs a new pair holder instance.
	 * 
	 *
	 * @param pair A {@link Pair} containing the location key and its network address.
	 */
	public PairHolder(final Pair pair) {
		super();
		this.pair = pair;
	}

	/**
	 * Gets the pair instance that is stored in the holder.
	 *
	 * @param holder The holder to read.
	 * @return The {@link Pair} object.
	 */
	public static Pair getPair(final PairHolder holder) {
		return holder.pair;
	}

	/**
	 * Gets the address held in the pair.
	 * 
	 *
	 * @return The {@link GameAddress}.
	 */
	public GameAddress getValue() {
		// Returns only the address; the location is reachable through id().
		return pair.getAddress();
	}

	/**
	 * Gets the unique identifier for this object, which is the
	 * {@link Pair} object instance.
	 * 
	 *
	 * @return The {@link Pair} object stored in this holder.
	 */
	@Override
	public Pair id() {
		// Identity is the whole pair, so two holders share an identifier only when both location
		// and address match.
		return pair;
	}
}
