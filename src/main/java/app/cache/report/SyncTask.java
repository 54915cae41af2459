/*
 * Click listener that opens the room list through RoomListLoader, passing the button, both speeds
 * and the game list, with a ReportResultCallback on this task to receive the result.
 */
package app.cache.report;

import app.clock.timing.SpeedRule.Speed;
import app.ui.dialog2.MenuButton;
import app.games.status.RoomListLoader;

public class SyncTask implements MenuButton.ClickListener {

    public final MatchmakingPage.CreateView createView;
    public final MenuButton button;
    public final Speed speed;
    public final Speed secondarySpeed;
    public final LobbyGameListView gameList;

    public SyncTask(MatchmakingPage.CreateView createView, MenuButton button, Speed speed, Speed secondarySpeed, LobbyGameListView gameList) {
        this.createView = createView;
        this.button = button;
        this.speed = speed;
        this.secondarySpeed = secondarySpeed;
        this.gameList = gameList;
    }

    public void onClick() {
        // gameList.getGameList() is read on each click, so the list reflects its state at click
        // time.
        RoomListLoader.open(new ReportResultCallback(this), this.button, speed, secondarySpeed, gameList.getGameList());
    }

}
