/*
 * Serializes a SessionId as its Token, the pair's first element, followed by its User, the pair's
 * second.
 */
package app.data.codec;

import app.account.status.User;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SessionIdCodec extends AbstractSerializer<Session.SessionId>{
	@Override
	public void writeObject(final TaggedDataWriter codec, final Session.SessionId object) {
		Token.CODEC.writeValue(codec, object.getValue().getFirst());
		User.serializer.writeValue(codec, object.getValue().getSecond());
	}
	
	@Override
	public Session.SessionId readObject(final ControlAwareReader saver, final int versionSerial) {
		// Java evaluates constructor arguments left to right, so the token is read before the
		// user, matching the write order.
		final Session.SessionId sid = new Session.SessionId(
				Token.CODEC.readValue(saver),
				User.serializer.readValue(saver)
		);
		return sid;
	}
	
	public int getVersion() {
		return 1;
	}
}
