/*
 * Menu listener for the loaded room list: selecting item i passes the RoomClient at index i of the
 * loaded rooms to the worker's room listener.
 */
package app.games.status;

import app.game.session.RoomClient;
import app.ui.control.MenuView;

public class BackAction extends MenuView.SelectionAdapter {
    public final RoomListLoader.LoadedRooms loaded;

    public BackAction(RoomListLoader.LoadedRooms loaded) {
        this.loaded = loaded;
    }

    public void onItemSelected(int i) {
        RoomListLoader.LoadedRooms.listenerOf(this.loaded).onRoomSelected((RoomClient) RoomListLoader.LoadedRooms.roomsOf(this.loaded).get(i));
    }
}
