/*
 * Handles picks from a ManageMenu's joined games list; both handlers start a new room task for the
 * picked page through the RoomClient.
 */
package app.ui.menu;

import ai.runner.ui.SceneBase;
import app.cache.report.LobbyGameListView;
import app.game.model.Page;
import app.game.session.GameSession;
import app.game.session.MatchSession;
import app.game.session.RoomClient;
import app.maps.load.MapLoadRequest;

/**
 * Listens for play/view events from the joined games list
 * and navigates to the appropriate menu.
 */
public class JoinedGamesListener implements LobbyGameListView.GameEventHandler {
	
	public final ManageMenu menu;

	public JoinedGamesListener(ManageMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onSelect(RoomClient client, Page roomState) {
		GameSession session = client.newRoomTask(roomState);
		
		menu.navigate(new LobbyMenu(menu.getOwner(), session));
	}

	@Override
	public void onSelectSession(RoomClient client, Page roomState, app.game.model.GameSession mapState) {
		// A session pick turns that room task into a MatchSession for the given map state and
		// opens it as a map load scene; a plain pick opens the lobby instead.
		MatchSession session = client.newRoomTask(roomState).toPlayerList(mapState);
		
		menu.navigate(new SceneBase(new MapLoadRequest(session)));
	}

}
