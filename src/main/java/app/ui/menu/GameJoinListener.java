/*
 * Handles a game picked in the lobby list. It asks the room client for a session object for the
 * page, then opens the lobby menu while the page's clock state is pending, and otherwise a scene
 * that loads the map.
 */
package app.ui.menu;

import ai.runner.ui.SceneBase;
import app.maps.load.MapLoadRequest;
import app.game.model.GameSession;
import app.game.model.Page;
import app.game.session.RoomClient;
import app.cache.report.LobbyGameListView;

public class GameJoinListener implements LobbyGameListView.GameEventHandler {
    public final JoinGameStep owner;

    public GameJoinListener(JoinGameStep owner) {
        this.owner = owner;
    }

    public void onSelectSession(RoomClient handler, Page page, GameSession gameSession) {
    }

    public void onSelect(RoomClient handler, Page page) {
        app.game.session.GameSession gameSession = handler.newRoomTask(page);
        if (page.getClock().getState().isPending()) {
            owner.navigate(new LobbyMenu(owner.getOwner(), gameSession));
        } else {
            owner.navigate(new SceneBase(new MapLoadRequest(gameSession)));
        }
    }
}
