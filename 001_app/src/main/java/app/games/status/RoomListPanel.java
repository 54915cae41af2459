package app.games.status;

import app.clock.timing.SpeedRule;
import app.game.context.GameContext;
import app.game.session.RoomClient;
import app.lair.room.RoomGateway;
import app.lobby.roomstate.GameJoinEvents;
import app.lobby.roomstate.GameSnapshot;
import app.lobby.roomstate.RoomState;
import app.ui.layouts.LayoutFactory;

/**
 * The setup screen's room list: its content keeps the room gateway and the list settings it was
 * last given, and the listener is told when a room is chosen. Its rows (one status card a room)
 * are not built here, so the list stays empty.
 */
public class RoomListPanel extends LayoutFactory.VerticalStack {

	public interface RoomListView {
		void onRoomChanged(RoomClient roomClient, GameSnapshot gameSnapshot);
	}

	public final RoomListContent content = new RoomListContent();
	public RoomListView listener;

	public RoomListPanel() {
		super(4);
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
		public RoomGateway gateway;
		public boolean allowJoin;
		public GameJoinEvents.JoinStatus status;
		public SpeedRule.Speed min;
		public SpeedRule.Speed max;
		public RoomState rooms;

		public void populateRooms(RoomGateway gateway, boolean allowJoin, GameJoinEvents.JoinStatus status,
				SpeedRule.Speed min, SpeedRule.Speed max, RoomState rooms) {
			this.gateway = gateway;
			this.allowJoin = allowJoin;
			this.status = status;
			this.min = min;
			this.max = max;
			this.rooms = rooms;
		}
	}
}
