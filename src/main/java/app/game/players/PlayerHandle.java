package app.game.players;

import static app.phone.util.PhoneNumberFacade.format;

import app.account.status.Account;
import app.account.status.User;
import app.film.Picture;
import app.film.Sound2;
import app.graphics.texture.Drawer;
import app.loader2.AbstractSerializer;
import app.mesh.Mesh;
import app.mesh.Mesh.MeshAdapter;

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

	/**
	 * The single slot of a one-player table: the default human player.
	 */
	public static PlayerHandle createDefault() {
		return wrap(HumanPlayer.createPlayer(0, format("Player[i18n]: Player")));
	}

	/**
	 * The slot for the player at the index of a table, with no picture yet.
	 */
	public static PlayerHandle fromInfoAt(Account info, int index) {
		return wrap(info);
	}

	public Account getSession() {
		return session;
	}

	public User id() {
		return session.id();
	}

	/**
	 * The account's picture for a read player slot: the slot's own picture once it has one, the
	 * picture the account had before otherwise.
	 */
	public static final class SessionWrapper extends Sound2 {

		public SessionWrapper(PlayerHandle handle, Sound2 previous) {
			super(new SlotMesh(handle, previous));
		}
	}

	static final class SlotMesh extends MeshAdapter {

		public final PlayerHandle handle;

		public final Sound2 previous;

		SlotMesh(PlayerHandle handle, Sound2 previous) {
			this.handle = handle;
			this.previous = previous;
		}

		@Override
		public int getCoordinate(final int index) {
			return getDelegate().getCoordinate(index);
		}

		@Override
		public int getHeight() {
			return getDelegate().getHeight();
		}

		@Override
		public int getWidth() {
			return getDelegate().getWidth();
		}

		@Override
		public int getSpan(final int index) {
			return getDelegate().getSpan(index);
		}

		@Override
		public void drawRegionWithFlags(final Drawer d, final int x, final int y,
				final int w, final int h, final long sequence) {
			getDelegate().drawRegionWithFlags(d, x, y, w, h, sequence);
		}

		public void retain() {
		}

		public void release() {
		}

		/**
		 * @return the slot's picture, or the earlier account picture while the slot has none
		 */
		public final Mesh getDelegate() {
			return handle.world != null ? handle.world : previous;
		}
	}
}
