package app.achievements;

import app.account.status.User;
import app.id.Identifiable;
import app.id.Pair;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;

/**
 * A tribute: an achievement page shown on a user's profile until it expires. The tribute table
 * of the page cache stores them, keyed by the user and the page.
 */
public final class Award implements Identifiable<Award.AwardKey> {

	public static final AbstractSerializer<Award> codec = new AbstractSerializer<Award>() {
		@Override
		public void writeObject(TaggedDataWriter writer, Award award) {
			AwardKey.codec.writeValue(writer, award.key);
			writer.writeLong(award.expire);
		}

		@Override
		public int getVersion() {
			return 1;
		}

		@Override
		public Award readObject(ControlAwareReader reader, int version) {
			return new Award(AwardKey.codec.readValue(reader), reader.readLong());
		}
	};

	public final AwardKey key;

	// When the tribute stops being shown, in milliseconds.
	public final long expire;

	public Award(AwardKey key, long expire) {
		this.key = key;
		this.expire = expire;
	}

	@Override
	public AwardKey id() {
		return key;
	}

	public static final class AwardKey extends PairHolder<User, Achievement.AchievementKey> {

		public static final AbstractSerializer<AwardKey> codec = new AbstractSerializer<AwardKey>() {
			@Override
			public void writeObject(TaggedDataWriter writer, AwardKey key) {
				User.serializer.writeValue(writer, key.getValue().getFirst());
				Achievement.AchievementKey.ADAPTER.writeValue(writer, key.getValue().getSecond());
			}

			@Override
			public int getVersion() {
				return 1;
			}

			@Override
			public AwardKey readObject(ControlAwareReader reader, int version) {
				return new AwardKey(User.serializer.readValue(reader), Achievement.AchievementKey.ADAPTER.readValue(reader));
			}
		};

		public AwardKey(User owner, Achievement.AchievementKey page) {
			super(new Pair.ComparablePair<User, Achievement.AchievementKey>(owner, page));
		}
	}
}
