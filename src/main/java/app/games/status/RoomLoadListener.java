/*
 * Forwards a room picked in the list worker to the loader's RoomCallback, dropping the pick when
 * no callback has been set yet.
 */
package app.games.status;

import app.game.session.RoomClient;

public class RoomLoadListener implements RoomListLoader.RoomListWorker.RoomListener {
    public final RoomListLoader loader;

    public RoomLoadListener(RoomListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onRoomSelected(RoomClient room) {
        if (RoomListLoader.callbackOf(this.loader) != null) {
            RoomListLoader.callbackOf(this.loader).onRoomChosen(room);
        }

    }
}
