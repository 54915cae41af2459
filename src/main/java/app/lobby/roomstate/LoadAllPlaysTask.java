/*
 * Final step of the room-state load. Once every snapshot load has settled, it pairs each loaded
 * room client with its snapshot and hands the resulting RoomState to the callback held by the
 * PlayStateTask two owners up.
 */
package app.lobby.roomstate;

import app.cache.CacheMap;
import app.cache.entry.EntryWrapper;
import app.game.session.RoomClient;
import app.loader2.Loader2.ResultHolder;
import app.logging.Logs;
import app.render.task.Action;

public class LoadAllPlaysTask extends Action {

    public final LoadAllRoomsTask owner;

    public final ResultHolder<GameSnapshot>[] results;

    public LoadAllPlaysTask(
            LoadAllRoomsTask roomsTask,
            ResultHolder<GameSnapshot>[] snapshots) {
        owner = roomsTask;
        results = snapshots;
    }

    @Override
    public void onDone() {
        loadAllPlays();
    }

    public final void loadAllPlays() {
        CacheMap<EntryWrapper, RoomClient> result =
                new CacheMap<>(owner.rooms.length);
        GameSnapshot[] snapsA = new GameSnapshot[results.length];
        // Rooms and results share indexes because LoadAllRoomsTask sized its array from rooms. A
        // room whose client failed to load is left out of the map, and its snapshot slot stays
        // null.
        for (int c = 0; c < owner.rooms.length; c++) {
            RoomClient man = owner.rooms[c].value;
            if (man != null) {
                result.put(man.getRoom().id(),
                        man);
                GameSnapshot snap = (results[c] != null ?
                        results[c].value : null);
                if (snap != null) {
                    snapsA[c] = snap;
                }
            }
        }
        owner.owner.callback.onSuccess(RoomState.of(
                result, owner.owner.plays.value,
                SnapshotMap.of(snapsA)));
    }

    @Override
    public void onError(Exception ex) {
        Logs.error("Error loading all plays.", ex);
        // An error still delivers a result, built from whatever did load.
        loadAllPlays();
    }

}
