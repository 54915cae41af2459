/*
 * Represents a session keyed by SessionId, which pairs a Token with a User, plus a mutable active
 * flag. SessionCodec stores the id through SessionId.CODEC and then the flag.
 */
package app.data.codec;

import app.account.status.User;
import app.id.Identifiable;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;

public final class Session implements Identifiable<app.data.codec.Session.SessionId>{
	public
	static final AbstractSerializer<Session> CODEC = new SessionCodec();
	
	public
	final SessionId sessionId;
	
	/**
	 * Starts false. It is public and is also set through setActive, which returns the stored
	 * value.
	 */
	public
	boolean active;
	
	public
	Session(final SessionId id) {
		sessionId = id;
	}
	
	public static boolean isActive(final Session subject) {
		return subject.active;
	}
	
	public static boolean setActive(final Session subject, final boolean active) {
		subject.active = active;
		return active;
	}
	
	public static
	SessionId getSessionId(final Session subject) {
		return subject.sessionId;
	}
	
	@Override
	public SessionId id() {
		return sessionId;
	}
	
	public static final class SessionId extends PairHolder<Token, User> {
		public static final AbstractSerializer<SessionId> CODEC = new SessionIdCodec();
		
		public
		SessionId(final Token e,
		          final User u) {
			// Stores the token as the pair's first element and the user as its second;
			// SessionIdCodec depends on that order.
			super(new Pair.ComparablePair<>(e, u));
		}
		
	}
}
