package app.cache.report;

import app.game.session.RoomClient;
import app.games.status.RoomListLoader;

/**
 * Passes a loaded room to the host's create view.
 */
public class ReportResultCallback implements RoomListLoader.RoomCallback {
    public ReportResultCallback(Host hostShower) {
        this.host = hostShower;
    }

    @Override
    public void onRoomLoaded(RoomClient room) {
        MatchmakingPage.CreateView.getView(host.view).setRoom(room);
    }

    public final Host host;
}
