package app.format.number;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CompactFormatTest {

    @Test
    public void metricUnitsKeepThreeSignificantDigitsTruncated() {
        assertEquals("1.50k", CompactFormat.COMPACT.format(1500));
        assertEquals("15.9k", CompactFormat.COMPACT.format(15999));
        assertEquals("250M", CompactFormat.COMPACT.format(250_000_000L));
        assertEquals("999", CompactFormat.COMPACT.format(999));
    }

    @Test
    public void plainDecimalsPadTheFractionAndSignFormatMarksTheSign() {
        assertEquals("\u221212.05", PlainDecimalFormat.PLAIN.formatRatio(-1205, 100));
        assertEquals("+3.007", PlainDecimalFormat.SIGNED_PLAIN.formatRatio(3007, 1000));
        assertEquals("\u00b10", PlainDecimalFormat.SIGNED_PLAIN.format(0));
    }
}
