package store.inventory;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.id.Identifiable;
import app.id.Pair;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;
import store.inventory.Purchase2.PurchaseId;

/**
 * What one user holds of one product: the amount and, for products bought for a time, the moment
 * they run out.
 */
public final class CachedBalance implements Identifiable<CachedBalance.Key> {
	public static final AbstractSerializer<CachedBalance> SERIALIZER = new BalanceSerializer();

	public final Key key;
	public long amount;
	public DateFormatter expiry;

	public CachedBalance(User user, PurchaseId product) {
		this(new Key(user, product));
	}

	public CachedBalance(Key key) {
		this.key = key;
	}

	@Override
	public Key id() {
		return key;
	}

	public User getUser() {
		return key.getUser();
	}

	public PurchaseId getProduct() {
		return key.getProduct();
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public DateFormatter getExpiry() {
		return expiry;
	}

	public void setExpiry(DateFormatter expiry) {
		this.expiry = expiry;
	}

	/** True while an expiry is set and lies ahead of now. */
	public boolean hasTimeRemaining() {
		return getRemainingMillis() > 0L;
	}

	/** Milliseconds until the expiry, 0 when none is set or it has passed. */
	public long getRemainingMillis() {
		return expiry != null ? Math.max(0L, expiry.getMillis() - DateFormatter.now()) : 0L;
	}

	/**
	 * The expiry for products bought for a time, else the amount: the value whose change means the
	 * balance changed.
	 */
	public long getTimeMillis() {
		return expiry != null ? expiry.getMillis() : amount;
	}

	/** Equal when key, amount and expiry all match, so a changed balance is told apart. */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CachedBalance))
			return false;
		CachedBalance other = (CachedBalance) o;
		return key.equals(other.key) && amount == other.amount
				&& (expiry == null ? other.expiry == null : other.expiry != null && expiry.getMillis() == other.expiry.getMillis());
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	/** A user and a product. */
	public static final class Key extends PairHolder<User, PurchaseId> {
		public static final AbstractSerializer<Key> SERIALIZER = new KeySerializer();

		public Key(User user, PurchaseId product) {
			super(new Pair.ComparablePair<>(user, product));
		}

		public User getUser() {
			return getValue().getFirst();
		}

		public PurchaseId getProduct() {
			return getValue().getSecond();
		}
	}

	static final class KeySerializer extends AbstractSerializer<Key> {
		@Override
		public int getVersion() {
			return 1;
		}

		@Override
		public void writeObject(TaggedDataWriter out, Key key) {
			User.serializer.writeValue(out, key.getUser());
			PurchaseId.SERIALIZER.writeValue(out, key.getProduct());
		}

		@Override
		public Key readObject(ControlAwareReader in, int version) {
			User user = User.serializer.readValue(in);
			return new Key(user, PurchaseId.SERIALIZER.readValue(in));
		}
	}

	static final class BalanceSerializer extends AbstractSerializer<CachedBalance> {
		@Override
		public int getVersion() {
			return 1;
		}

		@Override
		public void writeObject(TaggedDataWriter out, CachedBalance balance) {
			Key.SERIALIZER.writeValue(out, balance.key);
			out.writeLong(balance.amount);
			DateFormatter.SERIALIZER.writeValue(out, balance.expiry);
		}

		@Override
		public CachedBalance readObject(ControlAwareReader in, int version) {
			CachedBalance balance = new CachedBalance(Key.SERIALIZER.readValue(in));
			balance.amount = in.readLong();
			balance.expiry = DateFormatter.SERIALIZER.readValue(in);
			return balance;
		}
	}
}
