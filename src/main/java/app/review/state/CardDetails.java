package app.review.state;

import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.person.contact.Section;

/**
 * A payment card as entered in the checkout: the holder's name, the key of the stored card it
 * pays with, the expiry date, the card number, the verification code and the billing section.
 */
public final class CardDetails {
	public static final AbstractSerializer<CardDetails> serializer = new ReviewDataAdapter();

	public String name;
	public Key key;
	public DateFormatter date;
	public String title;
	public String text;
	public Section section;
	public Ref ref;

	public void setHolder(String holder) {
		this.name = holder;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	/** The token of the stored card the payment goes through. */
	public void setToken(String token) {
		this.key = Key.fromValue(token);
	}

	public void setNumber(String number) {
		this.title = number;
	}

	/** month is 1-based; the card counts as valid through that month. */
	public void setExpiry(int year, int month) {
		this.date = DateFormatter.toDate(year, month, 1);
	}

	public void setCvv(String cvv) {
		this.text = cvv;
	}

	/** @return The stored card these details were filled in for, or null for a new card. */
	public Ref getRef() {
		return ref;
	}

	public void setRef(Ref ref) {
		this.ref = ref;
	}

	public static String getName(CardDetails value) {
		return value.name;
	}

	public static String setName(CardDetails value, String name) {
		value.name = name;
		return name;
	}

	public static Key getKey(CardDetails value) {
		return value.key;
	}

	public static Key setKey(CardDetails value, Key key) {
		value.key = key;
		return key;
	}

	public static DateFormatter getDate(CardDetails value) {
		return value.date;
	}

	public static DateFormatter setDate(CardDetails value, DateFormatter date) {
		value.date = date;
		return date;
	}

	public static String getTitle(CardDetails value) {
		return value.title;
	}

	public static String setTitle(CardDetails value, String title) {
		value.title = title;
		return title;
	}

	public static String getText(CardDetails value) {
		return value.text;
	}

	public static String setText(CardDetails value, String text) {
		value.text = text;
		return text;
	}

	public static Section getSection(CardDetails value) {
		return value.section;
	}

	public static Section setSection(CardDetails value, Section section) {
		value.section = section;
		return section;
	}

	/** Key of a stored card, held as the token text. */
	public static final class Key {
		public static final AbstractSerializer<Key> ADAPTER = new ReviewKeyAdapter();

		public final String value;

		public Key(String value) {
			this.value = value;
		}

		public static Key fromValue(String value) {
			return value != null ? new Key(value) : null;
		}

		public String getValue() {
			return value;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Key && ((Key) o).value.equals(value);
		}

		@Override
		public int hashCode() {
			return value.hashCode();
		}

		@Override
		public String toString() {
			return value;
		}
	}

	/** Card brands offered in the checkout. */
	public enum Brand {
		VISA("Visa[i18n]: Visa"),
		MASTER_CARD("MasterCard[i18n]: MasterCard"),
		AMERICAN_EXPRESS("AmericanExpress[i18n]: American Express"),
		DISCOVER("Discover[i18n]: Discover");

		public static final Brand[] ALL = values();

		public final String label;

		Brand(String label) {
			this.label = label;
		}

		public static Brand[] getAll() {
			return ALL;
		}

		public String getLabel() {
			return label;
		}

		/** No brand artwork ships with the app, so the dropdown shows the label alone. */
		public Picture getIcon() {
			return null;
		}
	}

	/** A card the server keeps for the user: its brand, the number as shown and its token. */
	public static final class Ref {
		public static final AbstractSerializer<Ref> serializer = new RefSerializer();

		public Brand brand;
		public String number;
		public String token;

		public Brand getBrand() {
			return brand;
		}

		public String getNumber() {
			return number;
		}

		public String getToken() {
			return token;
		}
	}

	static final class RefSerializer extends AbstractSerializer<Ref> {
		@Override
		public int getVersion() {
			return 1;
		}

		@Override
		public void writeObject(TaggedDataWriter out, Ref value) {
			// -1 stands for no brand.
			out.writeInt(value.brand != null ? value.brand.ordinal() : -1);
			out.writeString(value.number);
			out.writeString(value.token);
		}

		@Override
		public Ref readObject(ControlAwareReader in, int version) {
			Ref value = new Ref();
			int brand = in.readInt();
			value.brand = brand >= 0 ? Brand.getAll()[brand] : null;
			value.number = in.readString();
			value.token = in.readString();
			return value;
		}
	}
}
