/*
 * Pairs a RatioFormatter with a fixed precision unit, so callers can format a scaled long without
 * passing the unit each time. Every constant and factory builds the private ScaledFormatImpl,
 * whose format method forwards the value and the scale to formatRatio.
 */
package app.format.number;

/**
 * Formats a value as a ratio to a fixed scale with a {@link RatioFormatter}.
 */
public abstract class ScaledFormat {

    /**
     * With a scale of 1, PLAIN prints the whole number directly; HUNDRED turns 1234 into "12.34".
     */
    public static final ScaledFormat ONE = new ScaledFormatImpl(PlainDecimalFormat.PLAIN, 1L);
    public static final ScaledFormat TEN = new ScaledFormatImpl(PlainDecimalFormat.PLAIN, 10L);
    public static final ScaledFormat HUNDRED = new ScaledFormatImpl(PlainDecimalFormat.PLAIN, 100L);
    public static final ScaledFormat THOUSAND = new ScaledFormatImpl(PlainDecimalFormat.PLAIN, 1000L);

    /**
     * The signed variants go through SignFormat, so SIGNED_HUNDRED turns 1234 into "+12.34".
     */
    public static final ScaledFormat SIGNED_ONE = new ScaledFormatImpl(PlainDecimalFormat.SIGNED_PLAIN, 1L);
    public static final ScaledFormat SIGNED_TEN = new ScaledFormatImpl(PlainDecimalFormat.SIGNED_PLAIN, 10L);
    public static final ScaledFormat SIGNED_HUNDRED = new ScaledFormatImpl(PlainDecimalFormat.SIGNED_PLAIN, 100L);
    public static final ScaledFormat SIGNED_THOUSAND = new ScaledFormatImpl(PlainDecimalFormat.SIGNED_PLAIN, 1000L);

    public static ScaledFormat ofUnit(RatioFormatter formatter) {
        return ofScale(formatter, 1L);
    }

    /**
     * The formatters shown here divide by the scale, so it must not be zero.
     */
    public static ScaledFormat ofScale(RatioFormatter formatter, long scale) {
        return new ScaledFormatImpl(formatter, scale);
    }

    public abstract String format(long value);

    private static final class ScaledFormatImpl extends ScaledFormat {

        public RatioFormatter formatter;

        public long scale;

        public ScaledFormatImpl(RatioFormatter formatter, long scale) {
            this.formatter = formatter;
            this.scale = scale;
        }

        @Override
        public String format(long value) {
            return formatter.formatRatio(value, scale);
        }
    }

}
