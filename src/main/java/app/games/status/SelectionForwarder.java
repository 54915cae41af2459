/*
 * Adapts the room list's view callback to a SetupListener, turning each room change into
 * onGameSelected with the same client and snapshot.
 */
package app.games.status;

import app.game.session.RoomClient;
import app.lobby.roomstate.GameSnapshot;

public final class SelectionForwarder implements RoomListPanel.RoomListView {
    public final SetupBuilder.SetupListener listener;

    public SelectionForwarder(SetupBuilder.SetupListener setupListener) {
        this.listener = setupListener;
    }

    @Override
    public void onRoomChanged(RoomClient roomClient, GameSnapshot gameSnapshot) {
        this.listener.onGameSelected(roomClient, gameSnapshot);
    }
}
