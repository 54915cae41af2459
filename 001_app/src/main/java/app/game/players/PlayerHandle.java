package app.game.players;

import app.account.status.Account;
import app.account.status.User;
import app.film.Picture;
import app.loader2.AbstractSerializer;

/**
 * A player slot of a game: the account that plays it and the picture shown for it.
 */
public final class PlayerHandle {

	public static final AbstractSerializer<PlayerHandle> serializer = new PlayerSerializer();

	public Account session;

	public Picture world;

	public static Account sessionOf(PlayerHandle handle) {
		return handle.session;
	}

	public static Account setSession(PlayerHandle handle, Account session) {
		handle.session = session;
		return session;
	}

	public static Picture worldOf(PlayerHandle handle) {
		return handle.world;
	}

	public static Picture setWorld(PlayerHandle handle, Picture world) {
		handle.world = world;
		return world;
	}

	/**
	 * A slot for the account, with no picture yet.
	 */
	public static PlayerHandle wrap(Account session) {
		PlayerHandle handle = new PlayerHandle();
		handle.session = session;
		return handle;
	}

	public Account getSession() {
		return session;
	}

	public User id() {
		return session.id();
	}
}
