package app.clock.timing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.client.core.engine.time.calendar.week.WeekdaySelection;
import app.clock.sync.DateFormatter;
import java.util.Calendar;
import org.junit.Test;

public class GameTimingTest {

    private static long mondayAt(int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.DECEMBER, 14, hour, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void timingAndItsTermSurviveTheStoredForm() {
        GameTiming timing = GameTiming.create(GameTiming.GameMode.TB_SEQUENTIAL, 3_600_000L);
        timing.getTerm().setDays(WeekdaySelection.WORKDAYS.getDays());
        timing.getTerm().addHours(360, 120);

        GameTiming read = GameTiming.SERIALIZER.readValue(GameTiming.SERIALIZER.toBytes(timing));

        assertEquals(GameTiming.GameMode.TB_SEQUENTIAL, read.getMode());
        assertEquals(3_600_000L, read.getSpan());
        assertEquals("Mon, Tue, Wed, Thu, Fri", read.getTerm().getDays());
        assertEquals("06:00-08:00", read.getTerm().getHours());
    }

    @Test
    public void aTurnOutsideTheWindowRunsOnInTheNextWindow() {
        GameTiming timing = GameTiming.create(GameTiming.GameMode.TB_SEQUENTIAL, 2 * 3_600_000L);
        timing.getTerm().setDays(1);
        timing.getTerm().addHours(360, 120);
        ClockState live = new ClockState(ClockState.Phase.LIVE, new DateFormatter(mondayAt(7)), 2L);

        // One hour counts on Monday 07:00-08:00, the second on the next Monday from 06:00.
        assertEquals(mondayAt(7) + 7 * 86_400_000L, timing.resolveTurn(live).getTime());
        assertNull(timing.resolveTurn(ClockState.start(new DateFormatter(mondayAt(7)))));
    }

    @Test
    public void aLiveGameEndsOnTheHubASlowOneOnTheMultiplayerMenu() {
        // GameScreen.onEnded: turns under four hours are a live game's, which goes back to the live games' hub.
        assertTrue(GameTiming.create(GameTiming.GameMode.TB_SEQUENTIAL, 300_000L).getConnection().isOnline());
        assertFalse(GameTiming.create(GameTiming.GameMode.TB_SEQUENTIAL, 86_400_000L).getConnection().isOnline());
    }
}
