/*
 * Writes a Session as its SessionId followed by its active boolean, and rebuilds it in the same
 * order.
 */
package app.data.codec;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SessionCodec extends AbstractSerializer<app.data.codec.Session> {
	@Override
	public void writeObject(final TaggedDataWriter codec, final app.data.codec.Session object) {
		Session.SessionId.CODEC.writeValue(codec, Session.getSessionId(object));
		codec.writeBoolean(Session.isActive(object));
	}
	
	@Override
	public app.data.codec.Session readObject(final ControlAwareReader saver,
	                                         final int versionSerial) {
		// The id is read before the flag because Session takes it in its constructor; the boolean
		// is then applied with setActive. versionSerial is not used.
		final var sessionId = Session.SessionId.CODEC.readValue(saver);
		final app.data.codec.Session e = new app.data.codec.Session(sessionId);
		Session.setActive(e, saver.readBoolean());
		return e;
	}
	
	public int getVersion() {
		return 1;
	}
}
