package app.game.player;

import app.account.status.User;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * The user an achievement belongs to.
 */
public final class Owner {
	public static final AbstractSerializer<Owner> ADAPTER = new OwnerAdapter();

	public final User user;

	public Owner(User user) {
		this.user = user;
	}

	public User getUser() {
		return user;
	}

	static final class OwnerAdapter extends AbstractSerializer<Owner> {
		@Override public void writeObject(TaggedDataWriter output, Owner instance) {
			User.serializer.write(output, instance.user);
		}

		@Override public Owner readObject(ControlAwareReader input, int properties) {
			return new Owner(User.serializer.read(input));
		}

		public int getVersion() {
			return 1;
		}
	}
}
