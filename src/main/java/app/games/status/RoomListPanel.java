package app.games.status;

import app.cache.Lookup;
import app.cache.entry.RoomData;
import app.clock.timing.SpeedRule;
import app.game.context.GameContext;
import app.game.session.RoomClient;
import app.lair.room.RoomGateway;
import app.lobby.roomstate.GameJoinEvents;
import app.lobby.roomstate.GameSnapshot;
import app.lobby.roomstate.PlayStarter;
import app.lobby.roomstate.RoomState;
import app.lobby.roomstate.TurnStatus;
import app.ui.dialog2.MenuButton;
import app.ui.layouts.LayoutFactory;
import app.ui.view.ViewModel;

/**
 * The setup screen's room list: one status card a room of the loaded room state, each told the
 * gateway, the room's client, its enrolment and snapshot. Its content keeps the room gateway and
 * the list settings it was last given, so a refresh rebuilds the list with the same values; the
 * listener is told when a room is chosen (through RoomUpdateForwarder). The cards are ordered by
 * RoomOrderComparator: by the turn status and date each card shows.
 */
public class RoomListPanel extends LayoutFactory.VerticalStack {

	public interface RoomListView {
		void onRoomChanged(RoomClient roomClient, GameSnapshot gameSnapshot);
	}

	/** The content's side: the callback it tells a chosen room (the listener's own call). */
	public interface RoomListType {
		interface RoomListCallback extends RoomListView {
		}
	}

	public final RoomListContent content = new RoomListContent(this);
	public RoomListView listener;

	public RoomListPanel() {
		super(4);
		content.callback = new RoomUpdateForwarder(this);
	}

	public static RoomListView getListener(RoomListPanel panel) {
		return panel.listener;
	}

	/** Fills the list from the context's room gateway with the given settings. */
	public void updateRooms(GameContext context, boolean allowJoin, GameJoinEvents.JoinStatus status,
			SpeedRule.Speed min, SpeedRule.Speed max, RoomState rooms) {
		content.populateRooms(context.getNetwork().getProxyManager(), allowJoin, status, min, max, rooms);
	}

	public void setListener(RoomListView listener) {
		this.listener = listener;
	}

	/** The list settings, kept so the list can be rebuilt with the same values. */
	public static class RoomListContent {
		public final RoomListPanel panel;
		public RoomListType.RoomListCallback callback;
		public RoomGateway gateway;
		public boolean allowJoin;
		public GameJoinEvents.JoinStatus status;
		public SpeedRule.Speed min;
		public SpeedRule.Speed max;
		public RoomState rooms;

		public RoomListContent(RoomListPanel panel) {
			this.panel = panel;
		}

		/** The list the cards (or the error line) go into. */
		public static LayoutFactory.VerticalStack bind(RoomListContent content) {
			return content.panel;
		}

		public static RoomListType.RoomListCallback getCallback(RoomListContent content) {
			return content.callback;
		}

		public ViewModel services() {
			return ViewModel.Holder.getInstance();
		}

		/** With no room state given, the state is loaded first (ActiveGamesCallback fills the list). */
		public void populateRooms(RoomGateway gateway, boolean allowJoin, GameJoinEvents.JoinStatus status,
				SpeedRule.Speed min, SpeedRule.Speed max, RoomState rooms) {
			this.gateway = gateway;
			this.allowJoin = allowJoin;
			this.status = status;
			this.min = min;
			this.max = max;
			this.rooms = rooms;
			if (rooms != null) {
				fillRooms(this, gateway, allowJoin, status, min, max, rooms);
			} else {
				PlayStarter.start(new ActiveGamesCallback(this, gateway, allowJoin, status, min, max), gateway, status, min, max);
			}
		}

		/**
		 * One card a room, replacing the old rows. With the flag set (the admin menu's room setup
		 * sets it) the cards are the simple ones whose button, for staff and the room's owner, opens
		 * the room admin dialog; otherwise they are full (status, countdown and a button that
		 * chooses the room).
		 */
		public static void fillRooms(RoomListContent content, RoomGateway gateway, boolean allowJoin,
				GameJoinEvents.JoinStatus status, SpeedRule.Speed min, SpeedRule.Speed max, RoomState rooms) {
			content.rooms = rooms;
			LayoutFactory.VerticalStack list = bind(content);
			list.removeAllChildren();
			Lookup<Object, Object> statuses = new Lookup<Object, Object>();
			for (int i = 0; i < rooms.size(); i++) {
				RoomData data = rooms.getRoomAt(i);
				StatusCard card = new StatusCard(gateway, rooms.getRoom(data.id()), data, gateway.getCached(data.id()),
						allowJoin, rooms.getSnapshot(data.id()));
				card.setCallback(new ActionHandler(content, gateway, allowJoin, status, min, max, rooms));
				list.appendChild(card);
				statuses.put(data.id(), TurnStatus.statusOfSlots(rooms.getRoom(data.id()) != null, rooms.getSnapshot(data.id()),
						SpeedRule.DEFAULT_SPEED, SpeedRule.STANDARD_SPEED)); // as the card works out its status
			}
			// the list's create button (a new room in the room editor), placed before the cards by the order
			MenuButton create = new MenuButton(MenuButton.ButtonKind.MAKE);
			create.setClickListener(new LoadTask2(content, gateway, allowJoin, status, min, max));
			list.appendChild(create);
			list.sort(new RoomOrderComparator(content, statuses));
		}
	}
}
