/*
 * On click, opens the room admin flow for its gateway and room data. A PlayCountListener built
 * from this task sends the flow's done and result callbacks back to the same status card body.
 */
package app.games.status;

import app.cache.entry.RoomData;
import app.games.status.StatusCard.StatusCardBody;
import app.lair.room.RoomGateway;
import app.ui.dialog2.MenuButton;

public class PlayCountTask implements MenuButton.ClickListener {
	public final StatusCardBody presenterRef;
	public final RoomGateway matchView;
	public final RoomData lobbyModel;

	public PlayCountTask(StatusCardBody presenterRef, RoomGateway matchView, RoomData lobbyModel) {
		this.presenterRef = presenterRef;
		this.matchView = matchView;
		this.lobbyModel = lobbyModel;
	}

	@Override
	public void onClick() {
		RoomAdminFlow.show(new PlayCountListener(this), matchView, lobbyModel);
	}
}
