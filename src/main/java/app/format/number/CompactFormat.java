/*
 * Turns a scaled long into a short metric label. formatRatio drops the fraction, picks the largest
 * unit the whole part reaches and chooses how many decimals to show. formatCompactFraction then
 * shrinks the unit factor by tens so that PlainDecimalFormat.PLAIN prints the digits, and the unit
 * symbol is appended after them.
 */
package app.format.number;

import app.math.MathUtils;

/**
 * Compact decimal metric formatter, for example 1.50k, 2.00M or 10.0T.
 * <p>
 * Truncates the value instead of rounding it.
 */
public final class CompactFormat extends SimpleRatioFormatter {

    /**
     * Entries must stay in ascending factor order, because formatRatio scans from the last entry
     * down; E is 10^18, which still fits in a long.
     */
    public enum CompactUnit {

        B(1L, ""),
        K(1000L, "k"),
        M(1000L * 1000L, "M"),
        G(1000L * 1000L * 1000L, "G"),
        T(1000L * 1000L * 1000L * 1000L, "T"),
        P(1000L * 1000L * 1000L * 1000L * 1000L, "P"),
        E(1000L * 1000L * 1000L * 1000L * 1000L * 1000L, "E"),
        ;

        public final long factor;

        public final String symbol;

        private CompactUnit(long factor, String symbol) {
            this.factor = factor;
            this.symbol = symbol;
        }

        public static final CompactUnit[] VALUES = values();

        public static long getFactor(CompactUnit unit) {
            return unit.factor;
        }

        public static String getSymbol(CompactUnit unit) {
            return unit.symbol;
        }

        public static CompactUnit[] getUnits() {
            return VALUES;
        }
    }

    public final static RatioFormatter COMPACT = new CompactFormat();
    public final static RatioFormatter SIGNED_COMPACT = SignFormat.withSign(COMPACT);

    public CompactFormat() {}

    @Override
    public String formatRatio(long value, long precisionUnit) {
        // Any fraction below precisionUnit is truncated here. A negative result is below every
        // factor, so it falls through to the B branch and prints as plain digits with a hyphen.
        final long mainValue = value / precisionUnit;
        int fractionCount = 1;
        for (int i = CompactUnit.getUnits().length - 1; i >= 1; i--) {
            final CompactUnit thisUnit = CompactUnit.getUnits()[i];
            if (mainValue >= CompactUnit.getFactor(thisUnit)) {
                final long unitCount = mainValue / CompactUnit.getFactor(thisUnit);
                // One to nine units get two decimals, ten to ninety-nine keep the default one, and
                // more get none. For example, 1500 picks K with a count of 1, so
                // formatCompactFraction(1500, K, 2) reduces 1000 to 10, formats 150 over 100 and
                // returns "1.50k".
                if (unitCount <= 9L) {
                    fractionCount = 2;
                } else if (unitCount > 99L) {
                    fractionCount = 0;
                }
                return formatCompactFraction(mainValue, thisUnit, fractionCount);
            }
        }
        return formatCompact(mainValue, CompactUnit.B);
    }

    public String formatCompact(long value, CompactUnit unit) {
        return formatCompactFraction(value, unit, 0);
    }

    public String formatCompactFraction(long value, CompactUnit unit, int fractionCount) {
        if (fractionCount < 0) {
            throw new IllegalArgumentException("Fraction count needs to be greater or equal to 0.");
        }
        if (unit == CompactUnit.B) {
            return String.valueOf(value) + CompactUnit.getSymbol(unit);
        }
        long unitFactor = CompactUnit.getFactor(unit);
        for (int i = 0; i < fractionCount; i++) {
            unitFactor /= 10L;
        }
        // If fractionCount is larger than the factor's count of zeros, the factor drops to 0, so 1
        // is used to keep the division defined.
        final long precisionUnit = unitFactor == 0L ? 1L : unitFactor;
        return PlainDecimalFormat.PLAIN.formatRatio(value / precisionUnit, MathUtils.intPow(10, fractionCount)) + CompactUnit.getSymbol(unit);
    }

}
