package app.games.status;

import app.account.status.User;
import app.chat.roster.UserManager;
import app.game.context.GameContext;
import app.lair.room.RoomGateway;
import app.lobby.roomstate.RoomState;
import app.network.managers.CachingSource;

/**
 * The context the user's games list is loaded in: the game context, whose signed-in session the
 * loaded games belong to and whose room gateway serves them.
 */
public class GlContext {

	public final GameContext context;

	public GlContext(GameContext context) {
		this.context = context;
	}

	public SessionHolder getSessionHolder() {
		return new SessionHolder(context);
	}

	public RoomGateway getGameService() {
		return context.getNetwork().getProxyManager();
	}

	/** Hands out the game context's current session (the account behind its network). */
	public static class SessionHolder {
		public final GameContext context;

		public SessionHolder(GameContext context) {
			this.context = context;
		}

		public CachingSource getCurrent() {
			return context.getNetwork().getBaseManager();
		}

		public Session getSession() {
			return new Session(context.getNetwork().getBaseManager());
		}
	}

	/**
	 * The session the status rows watch: the account, as the source whose user they follow and as
	 * the status whose value (the user count) they show.
	 */
	public static class Session {
		public final UserManager account;

		public Session(UserManager account) {
			this.account = account;
		}

		public CachingSource getSource() {
			return account;
		}

		public UserManager getStatus() {
			return account;
		}
	}

	/**
	 * The loaded games of one user (the user they were asked for), the time of the next load, and
	 * the listener told when the games change; under one lock. Nothing is loaded or set at first.
	 */
	public static class GamesLoader {
		public final GlContext context;
		public final Object lock = new Object();
		public User userId;
		public RoomState games;
		public long nextLoad;
		public MultiplayerPage.PageCallback listener;
		public GameCallback callback;

		/** Told which game is the current one (RefreshTask sends it again after a failed load). */
		public interface GameCallback {
			void onGameSelected(RoomState game);
		}

		public GamesLoader(GlContext context) {
			this.context = context;
		}

		public GameCallback getCallback() {
			return callback;
		}

		public RoomState getCurrentGame() {
			return games;
		}

		public static Object lockOf(GamesLoader loader) {
			return loader.lock;
		}

		public static GlContext contextOf(GamesLoader loader) {
			return loader.context;
		}

		public static User userIdOf(GamesLoader loader) {
			return loader.userId;
		}

		public static void setGames(GamesLoader loader, RoomState games) {
			loader.games = games;
		}

		/** Tells the listener the new games; dropped while none is set. */
		public static void notifyChanged(GamesLoader loader) {
			if (loader.listener != null) {
				loader.listener.onChanged(loader.games);
			}
		}

		public static void setNextLoad(GamesLoader loader, long time) {
			loader.nextLoad = time;
		}
	}
}
