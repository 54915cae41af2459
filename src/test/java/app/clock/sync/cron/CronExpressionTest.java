package app.clock.sync.cron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.clock.sync.TimeKeeper;
import java.util.Calendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CronExpressionTest {

    private TimeKeeper saved;

    @Before
    public void fixTheClock() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2025, Calendar.MARCH, 5, 14, 7, 30);
        final long now = c.getTimeInMillis();
        saved = TimeKeeper.current;
        TimeKeeper.current = new TimeKeeper() {
            @Override
            public long millis() {
                return now;
            }
        };
    }

    @After
    public void restoreTheClock() {
        TimeKeeper.current = saved;
    }

    @Test
    public void theNextGameIsTheFirstMatchingMinuteAfterNow() {
        CronExpression fridayEvening = CronExpression.create();
        fridayEvening.setWeek(CronWeek.FRIDAY);
        fridayEvening.setHour(CronHour.H20);
        fridayEvening.setMinute(CronMinute.M30);
        assertEquals("2025-03-07 20:30", fridayEvening.next().format("{YYYY}-{MM}-{DD} {hh}:{mm}"));

        // Day of month and day of week both set: either one is enough (Thursday the 6th here).
        fridayEvening.setDay(CronDay.D10);
        fridayEvening.setWeek(CronWeek.THURSDAY);
        assertEquals("2025-03-06 20:30", fridayEvening.next().format("{YYYY}-{MM}-{DD} {hh}:{mm}"));

        CronExpression never = CronExpression.create();
        never.setMonth(CronMonth.FEBRUARY);
        never.setDay(CronDay.D31);
        assertNull(never.next());
    }
}
