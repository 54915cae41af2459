/*
 * Relays room changes from the list type's callback to the panel's current listener.
 */
package app.games.status;

import app.game.session.RoomClient;
import app.lobby.roomstate.GameSnapshot;

public class RoomUpdateForwarder implements RoomListPanel.RoomListType.RoomListCallback {
    public final RoomListPanel room;

    public RoomUpdateForwarder(RoomListPanel roomListPanel) {
        this.room = roomListPanel;
    }

    @Override
    public void onRoomChanged(RoomClient roomClient, GameSnapshot gameSnapshot) {
        // With no listener set, the change is dropped; the listener is read again for the call.
        if (RoomListPanel.getListener(this.room) != null) {
            RoomListPanel.getListener(this.room).onRoomChanged(roomClient, gameSnapshot);
        }
    }
}
