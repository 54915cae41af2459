/*
 * When a room is chosen from the room list, passes it through onRoomChanged to the listener set on
 * the SyncTask's create view.
 */
package app.cache.report;

import app.game.session.RoomClient;
import app.games.status.RoomListLoader;

public class ReportResultCallback implements RoomListLoader.RoomCallback {
    public ReportResultCallback(SyncTask hostShower) {
        this.host = hostShower;
    }

    @Override
    public void onRoomChosen(RoomClient room) {
        MatchmakingPage.CreateView.getListener(host.createView).onRoomChanged(room);
    }

    public final SyncTask host;
}
