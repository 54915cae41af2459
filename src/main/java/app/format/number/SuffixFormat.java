/*
 * Appends a fixed suffix after everything the delegate produces, including any fraction it prints.
 */
package app.format.number;

/**
 * Adds a symbol behind the label. Useful for % or ° for example.
 */
public final class SuffixFormat extends DelegatingFormat {

    public final static RatioFormatter DEGREE = SuffixFormat.withSuffix(PlainDecimalFormat.PLAIN, String.valueOf('°'));
    /**
     * The sign goes in front of the suffixed text, so 45 with a unit of 1 prints "+45°".
     */
    public final static RatioFormatter SIGNED_DEGREE = SignFormat.withSign(DEGREE);
    public final static RatioFormatter PERCENT = SuffixFormat.withSuffix(PlainDecimalFormat.PLAIN, "%");
    public final static RatioFormatter SIGNED_PERCENT = SignFormat.withSign(PERCENT);

    public final String suffix;

    public SuffixFormat(RatioFormatter delegate, String suffix) {
        super(delegate);
        this.suffix = suffix;
    }

    public static SuffixFormat withSuffix(RatioFormatter delegate, String suffix) {
        return new SuffixFormat(delegate, suffix);
    }

    /** A whole number as a percentage, e.g. "75%". */
    public static String formatPercent(long value) {
        // Goes through PERCENT, so the digits come from PlainDecimalFormat.PLAIN with no grouping,
        // followed by "%".
        return PERCENT.format(value);
    }

    @Override
    public String formatValue(RatioFormatter delegate, long value, long precisionUnit) {
        return delegate.formatRatio(value, precisionUnit) + suffix;
    }

}
