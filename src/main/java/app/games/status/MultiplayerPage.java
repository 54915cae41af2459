package app.games.status;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.font.load.ViewFactory;
import app.game.context.GameContext;
import app.lobby.roomstate.PlayStarter;
import app.lobby.roomstate.RoomState;
import app.lobby.roomstate.TurnStatus;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.view.ViewModel;

/**
 * The tools page's multiplayer panel, shown beside the play menu: it keeps the game context and
 * the user's games state it was given (null when none was loaded), with the listener that is told
 * when the games change. Its status rows (countdown, timer, player count) read a Content; they are
 * not built here.
 */
public class MultiplayerPage extends LayoutFactory.VerticalStack {

	public interface PageCallback {
		void onChanged(RoomState games);
	}

	/** The listener of loaded games that UserLoadListener forwards to. */
	public interface Callbacks {
		interface PageListener {
			void onGamesLoaded(RoomState list);
		}
	}

	public final GameContext context;
	public RoomState games;
	public PageCallback listener;
	public Callbacks.PageListener pageListener;

	public MultiplayerPage(GameContext context, RoomState games) {
		super(4);
		this.context = context;
		this.games = games;
		// The panel's button, built as the play menu's start button: a press hands the games to
		// the listener (the tools page opens the multiplayer menu with them).
		String title = StringUtils.capitalize(PhoneNumberFacade.normalize("Multiplayer[i18n]: Multiplayer"));
		Button start = new ScrollingTextItem(new Content(context), ViewModel.Holder.getInstance().createClipper(),
				ViewFactory.getInstance().getDefaultTextSize(), title, PhoneNumberFacade.formatFor(AppLocale.EN, "Multiplayer[i18n]: Multiplayer"));
		start.setListener(new StartForwarder(this));
		appendChild(start);
	}

	/** Click handler of the panel's button. */
	public static class StartForwarder extends Button.ClickAdapter {
		public final MultiplayerPage page;

		public StartForwarder(MultiplayerPage page) {
			this.page = page;
		}

		@Override
		public void onClick() {
			if (page.listener != null) {
				page.listener.onChanged(page.games);
			}
		}
	}

	public void setListener(PageCallback listener) {
		this.listener = listener;
	}

	public RoomState getGames() {
		return games;
	}

	public Callbacks.PageListener getListener() {
		return pageListener;
	}

	/**
	 * What the status rows show and watch: the user's games loaded for the session user (the games
	 * loader's lock, user, games and next load), the shown turn status and its date, the last shown
	 * second and the state label. Nothing feeds the status, date or label yet, so they start empty.
	 */
	public static class Content extends GlContext.GamesLoader {
		public DateFormatter date;
		/** Long.MIN_VALUE until the first second is shown (as the status cards' roundedSeconds). */
		public long loadedTime = Long.MIN_VALUE;
		public TurnStatus status;
		public TurnStatus shownStatus;
		public LabelText stateLabel;

		public Content(GameContext context) {
			super(new GlContext(context));
		}

		public GlContext.SessionHolder getSessionHolder() {
			return context.getSessionHolder();
		}

		public Object getSessionLock() {
			return lock;
		}

		public User syncSession() {
			return userId;
		}

		public void setSession(User user) {
			userId = user;
		}

		public long getRefreshDeadline() {
			return nextLoad;
		}

		public void setRefreshDeadline(long time) {
			nextLoad = time;
		}

		public RoomState getCurrentGame() {
			return games;
		}

		public void setCurrentGame(RoomState games) {
			this.games = games;
		}

		/** Loads the session user's games anew (GamesListCallback keeps them and sets the next load). */
		public void refreshFromView() {
			PlayStarter.start(new GamesListCallback(this), context.getGameService());
		}

		/** Tells the listener the games already held. */
		public void loadFromView() {
			GlContext.GamesLoader.notifyChanged(this);
		}

		public DateFormatter getBannerImage() {
			return date;
		}

		public long getLoadedTime() {
			return loadedTime;
		}

		public void setLoadedTime(long seconds) {
			loadedTime = seconds;
		}

		public TurnStatus getGameList() {
			return status;
		}

		public TurnStatus getPendingList() {
			return shownStatus;
		}

		/** Marks the status as shown. */
		public void setGameList(TurnStatus status) {
			shownStatus = status;
		}

		public LabelText getStateLabel() {
			return stateLabel;
		}
	}
}
