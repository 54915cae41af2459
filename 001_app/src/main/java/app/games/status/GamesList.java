package app.games.status;

import app.clock.sync.DateFormatter;
import app.clock.timing.SpeedRule;
import app.game.context.GameContext;
import app.id.Pair;
import app.lobby.roomstate.GameJoinEvents;
import app.lobby.roomstate.PlayStarter;
import app.lobby.roomstate.RoomState;
import app.lobby.roomstate.TurnStatus;
import app.logging.Logs;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.ui.container.Widget;
import app.ui.dialog2.MenuButton;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;

/**
 * One row for the user's joined games in a speed range: their combined turn status and a button
 * that hands the range and the games to the listener. Without a given state the games are loaded.
 */
public class GamesList extends LayoutFactory.VerticalStack {

	public interface GamesListCallback {
		void onRoomChanged(SpeedRule.Speed min, SpeedRule.Speed max, RoomState games);
	}

	public GameContext context;
	public RoomState games;
	public SpeedRule.Speed min;
	public SpeedRule.Speed max;
	public GamesListCallback listener;

	public GamesList() {
		super(2);
	}

	public void init(GameContext context, RoomState games, SpeedRule.Speed min, SpeedRule.Speed max) {
		this.context = context;
		this.min = min;
		this.max = max;
		if (games != null) {
			show(games);
		} else {
			PlayStarter.start(new LoadCallback(this), context.getNetwork().getProxyManager(),
					GameJoinEvents.JoinStatus.JOINED, min, max);
		}
	}

	public void setListener(GamesListCallback listener) {
		this.listener = listener;
	}

	public void show(RoomState games) {
		this.games = games;
		clear();
		Pair<TurnStatus, DateFormatter> status = TurnStatus.statusOfAll(games, min, max);
		MenuButton open = new MenuButton(MenuButton.ButtonKind.PLAY);
		open.setClickListener(new OpenClick(this));
		appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[] {
				LayoutFactory.leftMiddle(new LabelText(status.getFirst().toString())),
				LayoutFactory.withFixedWidth(LayoutFactory.centerMiddle(open), 70)}));
	}

	/** Hands the list's range and games to the listener; dropped while none is set. */
	public static class OpenClick implements MenuButton.ClickListener {
		public final GamesList list;

		public OpenClick(GamesList list) {
			this.list = list;
		}

		@Override
		public void onClick() {
			if (list.listener != null) {
				list.listener.onRoomChanged(list.min, list.max, list.games);
			}
		}
	}

	/** Shows the loaded games, or an error line in their place. */
	public static class LoadCallback extends Callback.ThreadSafeCallback<RoomState> {
		public final GamesList list;

		public LoadCallback(GamesList list) {
			this.list = list;
		}

		@Override
		public void handleSuccess(RoomState games) {
			list.show(games);
		}

		@Override
		public void handleError(Exception e) {
			Logs.debug("Error loading games list.", e);
			list.clear();
			list.appendChild(new LabelText(PhoneNumberFacade.normalize("ErrorLoadingGamesList[i18n]: Error loading games list.")));
		}
	}
}
