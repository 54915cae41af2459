/*
 * Listener on the tools page's MultiplayerPage: any room state change opens a multiplayer menu,
 * whose games are read from that MultiplayerPage rather than from the new state passed in.
 */
package app.ui.menu;

import app.games.status.MultiplayerPage;
import app.lobby.roomstate.RoomState;

public class ModLoadCallback implements MultiplayerPage.PageCallback {
    public final ToolsPage menu;

    public ModLoadCallback(ToolsPage menu) {
        this.menu = menu;
    }

    @Override
    public void onChanged(RoomState newModel) {
        this.menu.navigate(new MultiplayerMenu(new ToolsPage.ToolsPageFactory(), ToolsPage.getModel(menu).getGames()));
    }
}
