/*
 * After the room editor saves a room, repopulates the owning task's room list with that task's
 * stored settings, so the saved room can appear.
 */
package app.games.status;

import app.cache.entry.RoomData;

public class LoadCallback implements RoomEditorFlow.RoomEditorCallback {
    public final LoadTask2 task;

    public LoadCallback(LoadTask2 loadTask) {
        this.task = loadTask;
    }

    @Override
    public void onRoomSaved(RoomData roomData) {
        LoadTask2 loadTask = this.task;
        task.room.populateRooms(loadTask.config, loadTask.enabled, loadTask.options, loadTask.slotA, loadTask.slotB, null);
    }
}
