package app.games.status;

import app.cache.entry.RoomData;

/**
 * Shows the room saved in the editor (the admin dialog's "Config") in the admin content's room
 * view.
 */
public class RoomSavedListener implements RoomEditorFlow.RoomEditorCallback {
    public final RoomAdminMenuListener owner;

    public RoomSavedListener(RoomAdminMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRoomSaved(RoomData room) {
        RoomAdminFlow.RoomAdminContent.getView(this.owner.content).setRoom(room);
    }
}
