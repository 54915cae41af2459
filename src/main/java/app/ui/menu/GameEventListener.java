/*
 * Turns selections in the joined-games list into navigation from the hub. A plain room selection
 * opens a LobbyMenu on a new room task. Picking a specific session loads that session's player
 * list as a map scene.
 */
package app.ui.menu;

import ai.runner.ui.SceneBase;
import app.cache.report.LobbyGameListView;
import app.game.model.GameSession;
import app.game.model.Page;
import app.game.session.RoomClient;
import app.maps.load.MapLoadRequest;

public class GameEventListener implements LobbyGameListView.GameEventHandler
{
    public final HubPage hubPage;

    public GameEventListener(HubPage hubPage)
    {
        this.hubPage = hubPage;
    }

    public void onSelect(RoomClient instance, Page request)
    {
        hubPage.navigate(new LobbyMenu(hubPage.getOwner(), instance.newRoomTask(request)));
    }
    public void onSelectSession(RoomClient instance, Page request, GameSession location)
    {
        // The room task is turned into a player list for the chosen session and wrapped in a
        // MapLoadRequest before the scene is opened.
        hubPage.navigate(new SceneBase(new MapLoadRequest(instance.newRoomTask(request).toPlayerList(location))));
    }
}
