package app.lobby.roomstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.cache.CacheMap;
import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.clock.sync.DateFormatter;
import app.clock.timing.SpeedRule;
import app.game.session.RoomClient;
import app.id.IdList;
import app.id.Pair;
import org.junit.Test;

/** Room and play state: the combined status of the loaded rooms. */
public class TurnStatusTest {

    @Test
    public void noLoadedRoomsGiveEmptyWithoutTime() {
        RoomState state = RoomState.of(new CacheMap<EntryWrapper, RoomClient>(),
                new IdList<RoomData, EntryWrapper>(0L), SnapshotMap.of());

        Pair<TurnStatus, DateFormatter> status = TurnStatus.statusOfAll(state,
                SpeedRule.DEFAULT_SPEED, SpeedRule.STANDARD_SPEED);

        assertEquals(TurnStatus.EMPTY, status.getFirst());
        assertNull(status.getSecond());
    }

    @Test
    public void missingRoomIsBrokeEvenWithoutSnapshot() {
        Pair<TurnStatus, DateFormatter> status = TurnStatus.statusOfSlots(false, null,
                SpeedRule.DEFAULT_SPEED, SpeedRule.STANDARD_SPEED);

        assertEquals(TurnStatus.BROKE, status.getFirst());
    }
}
