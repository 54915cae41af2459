package app.rating;

import app.id.Box;
import app.id.Identifiable;
import app.id.Pair;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.loader2.Serializer;
import app.number.ref.PairHolder;
import app.account.status.User;

/**
 * A single vote given by a particular voter to some item.
 * @param <A> type of items that may be voted on
 *
 */
public final class Vote<A extends Box.ComparableBox> implements Identifiable<Vote.Holder<A>> {
	/**
	 * The holder is the vote's identity, so two votes by the same user on the same item share an
	 * ID.
	 */
	public final Holder<A> holder;
	
	/**
	 * Rating given, or null if none.
	 */
	public Rating rating;
	
	/**
	 * Creates an instance.
	 * @param holder holder used as the ID
	 */
	public Vote(Holder<A> holder) {
		super();
		
		this.holder = holder;
	}
	
	@Override
	public Holder<A> id() {
		return this.holder;
	}

	public void setRating(Rating rating) {
		this.rating = rating;
	}

	@SuppressWarnings("unchecked")
	public A getItem() {
		// The unchecked cast relies on the holder always wrapping a Pair of item and user, as the
		// Holder constructor builds it.
		return ((Pair<A, User>) this.holder.getValue()).getFirst();
	}

	public Rating getRating() {
		return this.rating;
	}

	/**
	 * Unique identifier of a vote, which is the item and the voter.
	 * @param <A> type of items that may be voted on
	 *
	 */
	public static final class Holder<A extends Box.ComparableBox> extends PairHolder<A, User> {
		/**
		 * Item first, user second; HolderAdapter writes and reads in that same order.
		 */
		public Holder(final A first, final User second) {
			super(new Pair.ComparablePair<A, User>(first, second));
		}

		/**
		 * Converts the holder to binary form to be sent/stored.
		 *
		 */
		public static final class HolderAdapter<A extends Box.ComparableBox> extends AbstractSerializer<Holder<A>> {
			public Serializer<A> delegate;
			
			/**
			 * Creates an instance.
			 * @param delegate delegate for storing the item
			 */
			public HolderAdapter(Serializer<A> delegate) {
				super();
				
				this.delegate = delegate;
			}
			
			@SuppressWarnings("unchecked")
			@Override public void writeObject(TaggedDataWriter writer, Holder<A> object) {
				// Writes the item through the delegate and then the user; readObject must read
				// them back in exactly this order.
				this.delegate.writeValue(writer, ((Pair<A, User>) object.getValue()).getFirst());
				User.serializer.writeValue(writer, ((Pair<A, User>) object.getValue()).getSecond());
			}

			@Override public Holder<A> readObject(ControlAwareReader reader, int version) {
				// Java evaluates constructor arguments left to right, so the item is read before
				// the user, matching write.
				return new Holder<A>(this.delegate.readValue(reader), User.serializer.readValue(reader));
			}

			public int getVersion() {
				return 1;
			}
		}
	}

	/**
	 * Converts a vote to binary form that can be saved or sent.
	 * @param <A> type of items that may be voted on
	 *
	 */
	public static final class VoteAdapter<A extends Box.ComparableBox> extends AbstractSerializer<Vote<A>> {
		public Holder.HolderAdapter<A> holderAdapter;
		
		/**
		 * Creates an instance.
		 * @param delegate delegate used for serializing items
		 */
		public VoteAdapter(Serializer<A> delegate) {
			super();
			
			// The item delegate is handed on to the holder adapter, which does the actual item
			// encoding.
			this.holderAdapter = new Holder.HolderAdapter<A>(delegate);
		}
		
		@Override public void writeObject(TaggedDataWriter writer, Vote<A> object) {
			// Holder first, then rating; readObject relies on this order.
			this.holderAdapter.writeValue(writer, object.holder);
			// The rating may be null; how that is encoded is left to the Rating adapter's
			// writeValue.
			Rating.ADAPTER.writeValue(writer, object.rating);
		}

		@Override public Vote<A> readObject(ControlAwareReader reader, int version) {
			// The vote is rebuilt with its holder first, and the rating is set afterwards from the
			// following field.
			Vote<A> vote = new Vote<A>(this.holderAdapter.readValue(reader));
			vote.setRating(Rating.ADAPTER.readValue(reader));
			return vote;
		}

		public int getVersion() {
			return 1;
		}
	}
}
