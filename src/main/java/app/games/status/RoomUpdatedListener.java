package app.games.status;

import app.cache.entry.RoomData;

/**
 * Passes a room changed in the editor on to the flow's callback as saved.
 */
public class RoomUpdatedListener implements RoomEditorFlow.RoomEditorBase.RoomEditorSaveCallbacks {
    public final RoomEditorFlow flow;

    public RoomUpdatedListener(RoomEditorFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onRoomChanged(RoomData room) {
        // No callback is set while the flow is built, so the change is only passed on once one is.
        if (RoomEditorFlow.getCallback(this.flow) != null) {
            RoomEditorFlow.getCallback(this.flow).onRoomSaved(room);
        }
    }
}
