package app.lobby.roomstate;

import app.cache.CacheMap;
import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.game.session.RoomClient;
import app.id.IdList;

/**
 * The rooms listed by the gateway, the room client loaded for each, and the snapshots of those
 * clients.
 */
public final class RoomState {

    public final CacheMap<EntryWrapper, RoomClient> clients;
    public final IdList<RoomData, EntryWrapper> rooms;
    public final SnapshotMap snapshots;

    public RoomState(CacheMap<EntryWrapper, RoomClient> clients, IdList<RoomData, EntryWrapper> rooms, SnapshotMap snapshots) {
        this.clients = clients;
        this.rooms = rooms;
        this.snapshots = snapshots;
    }

    public static RoomState of(CacheMap<EntryWrapper, RoomClient> clients, IdList<RoomData, EntryWrapper> rooms, SnapshotMap snapshots) {
        return new RoomState(clients, rooms, snapshots);
    }

    public int size() {
        return (int) rooms.size();
    }

    public RoomData getRoomAt(int index) {
        return rooms.get(index);
    }

    /**
     * The room client loaded for the room, or null when it failed to load.
     */
    public RoomClient getRoom(EntryWrapper id) {
        return clients.get(id);
    }

    /**
     * The snapshot of the room's client, or null when there is none.
     */
    public GameSnapshot getSnapshot(EntryWrapper id) {
        for (int i = 0; i < snapshots.size(); i++) {
            GameSnapshot snapshot = snapshots.getAt(i);
            if (snapshot.getClient().getRoom().id().equals(id)) {
                return snapshot;
            }
        }
        return null;
    }

    public SnapshotMap getSnapshots() {
        return snapshots;
    }
}
