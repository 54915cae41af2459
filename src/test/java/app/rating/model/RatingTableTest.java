package app.rating.model;

import static org.junit.Assert.assertEquals;

import app.rating.model.MonthPeriod.Third;
import org.junit.Test;

/** A rating curve: points by year, month and third of month; values between points are interpolated. */
public class RatingTableTest {

    @Test
    public void curveRoundTripsAndInterpolatesBetweenItsPoints() {
        RatingTable table = RatingTable.create();
        table.entries.add(RatingEntry.create(MonthPeriod.of(2024, 11, Third.END), (short) 1000, (short) 950, (short) 1050, 0));
        table.entries.add(RatingEntry.create(MonthPeriod.of(2024, 12, Third.END), (short) 1300, (short) 1200, (short) 1400, 1));

        RatingTable back = RatingTable.SERIALIZER.readValue(RatingTable.SERIALIZER.toBytes(table));
        assertEquals(2, back.entries.size());
        RatingEntry second = back.entries.get(1);
        assertEquals(MonthPeriod.of(2024, 12, Third.END), second.getKey());
        assertEquals(1300, second.getBaseValue());
        assertEquals(1200, second.getPessimisticValue());
        assertEquals(1400, second.getOptimisticValue());
        assertEquals(1, second.getIndex());

        // a point itself; each bias picks its own column
        assertEquals(1300, back.getValue(2024, 12, Third.END).getIntValue());
        assertEquals(1400, back.interpolate(2024, 12, Third.END, true).getIntValue());
        assertEquals(1200, back.interpolate(2024, 12, Third.END, false).getIntValue());
        // Dec INI is 1 of 3 thirds after Nov END: 1000 + 300/3
        assertEquals(1100, back.getValue(2024, 12, Third.INI).getIntValue());
        assertEquals(1050 + 350 * 2 / 3, back.interpolate(2024, 12, Third.MID, true).getIntValue());
        // outside the curve: the default start before it, the last value after it
        assertEquals(900, back.getValue(2024, 1, Third.INI).getIntValue());
        assertEquals(1300, back.getValue(2025, 6, Third.MID).getIntValue());
    }
}
