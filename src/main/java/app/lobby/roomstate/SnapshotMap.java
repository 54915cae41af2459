package app.lobby.roomstate;

import app.cache.StateMap;
import app.clock.sync.DateFormatter;
import app.game.model.Location;
import app.game.model.Page;
import app.id.Pair;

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

    /**
     * The turn status and time of every play in every snapshot, by the play's key.
     */
    public StateMap<Location, Pair<TurnStatus, DateFormatter>> buildStateMap() {
        StateMap<Location, Pair<TurnStatus, DateFormatter>> map = new StateMap<>();
        for (GameSnapshot snapshot : snapshots) {
            for (long i = 0; i < snapshot.countQuestions(); i++) {
                Page play = snapshot.getQuestionState(i);
                map.put(play.getKey(), TurnStatus.statusOfMatch(play, snapshot.answers, snapshot.sessions, snapshot.states));
            }
        }
        return map;
    }
}
