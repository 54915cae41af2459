package app.clock.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.util.TimeZone;

import org.junit.Test;

public class DateFormatterTest {

    @Test
    public void timeSurvivesTheSerializerAndDeepCopy() {
        DateFormatter time = new DateFormatter(1_500_000_000_123L);

        byte[] bytes = DateFormatter.SERIALIZER.toBytes(time);

        assertEquals(time, DateFormatter.SERIALIZER.readValue(bytes));
        assertNull(DateFormatter.SERIALIZER.readValue(DateFormatter.SERIALIZER.toBytes((DateFormatter) null)));
        DateFormatter copy = DateFormatter.SERIALIZER.deepCopy(time);
        assertNotSame(time, copy);
        assertEquals(time.getTime(), copy.getTime());
    }

    @Test
    public void formatAndParseUseTheSamePatternFields() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            DateFormatter date = DateFormatter.parse("{yyyy}-{MM}-{dd} {hh}:{mm}", "2017-08-09 07:05");

            assertEquals("2017-08-09 07:05:00", date.format());
            assertEquals("20170809_n070500", date.format("{yyyy}{MM}{dd}_n{hh}{mm}{ss}"));
            assertEquals(DateFormatter.toDate(2017, 8, 9).getTime() + (7 * 60 + 5) * 60_000L, date.getTime());
            assertEquals(date.getTime(), DateFormatter.parse("{yyyy}{MM}{dd}{hh}{mm}", "201708090705").getTime());
            assertNull(DateFormatter.parse("{yyyy}-{MM}", "2017/08"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void durationsReadAsClockText() {
        assertEquals("2:05", DurationFormatter.formatMillis(125_900L));
        assertEquals("1:30:00", DurationFormatter.formatDuration(5_400_000L));
    }
}
