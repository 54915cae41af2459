package app.lobby.roomstate;

import java.util.ArrayList;
import java.util.List;

/**
 * The snapshots of several room clients in load order; snapshots that failed to load are left
 * out.
 */
public final class SnapshotMap {

    public final List<GameSnapshot> snapshots;

    public SnapshotMap(List<GameSnapshot> snapshots) {
        this.snapshots = snapshots;
    }

    public static SnapshotMap of(GameSnapshot... snapshots) {
        List<GameSnapshot> list = new ArrayList<>(snapshots.length);
        for (GameSnapshot snapshot : snapshots) {
            if (snapshot != null) {
                list.add(snapshot);
            }
        }
        return new SnapshotMap(list);
    }

    public int size() {
        return snapshots.size();
    }

    public GameSnapshot getAt(int index) {
        return snapshots.get(index);
    }
}
