/*
 * Renders the whole part of a scaled value as a Roman numeral in upper or lower case. toRoman
 * walks the numeral table from largest to smallest, appending each numeral and subtracting its
 * value for as long as the remainder still covers it.
 */
package app.format.number;

import app.logging.Logs;
import app.phone.util.StringUtils;

/**
 * Values that are not positive are logged as an error and formatted by their negated value.
 */
public final class RomanFormat extends SimpleRatioFormatter {

    /**
     * Entries must stay in ascending value order, because toRoman scans from the last one;
     * subtractive pairs such as IV and CM are listed as numerals of their own so the greedy scan
     * emits them.
     */
    private enum RomanNumeral {
        I(1, "i"),
        IV(4, "iv"),
        V(5, "v"),
        IX(9, "ix"),
        X(10, "x"),

        XL(40, "xl"),
        L(50, "l"),
        XC(90, "xc"),
        C(100, "c"),

        CD(400, "cd"),
        D(500, "d"),
        CM(900, "cm"),
        M(1000, "m"),
        ;

        public static final RomanNumeral[] VALUES = values();

        public final int value;

        public final String upperCase;

        public final String lowerCase;

        public static int getValue(RomanNumeral numeral) {
            return numeral.value;
        }

        public static String getUpperCase(RomanNumeral numeral) {
            return numeral.upperCase;
        }

        public static String getLowerCase(RomanNumeral numeral) {
            return numeral.lowerCase;
        }

        public static RomanNumeral[] getNumerals() {
            return VALUES;
        }

        RomanNumeral(int value, String lowerCase) {
            this.value = value;
            this.lowerCase = lowerCase;
            // The upper-case spelling is derived once from the lower-case one when the constant is
            // built.
            this.upperCase = StringUtils.toUpperCase(lowerCase);
        }
    }

    public final static RatioFormatter UPPER = new RomanFormat(true);
    public final static RatioFormatter LOWER = new RomanFormat(false);

    public final boolean upper;

    public RomanFormat(boolean upper) {
        this.upper = upper;
    }

    @Override
    public String formatRatio(long value, long precisionUnit) {
        // Any fraction below precisionUnit is dropped before conversion.
        return toRoman(value / precisionUnit, upper);
    }

    public final String toRoman(long number, boolean upper) {
        if (number <= 0) {
            Logs.error("Number needs to be greater than '0' but was: " + number);
            // Zero stays zero here, so the loop appends nothing and the result is an empty string;
            // -4 becomes 4 and prints "iv" in lower case.
            number = -number;
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = RomanNumeral.getNumerals().length - 1; i >= 0; i--) {
            // For example, 1994 emits M, CM, XC and IV to give "MCMXCIV"; since no numeral is
            // larger than M, 5000 repeats M five times.
            while (number >= RomanNumeral.getValue(RomanNumeral.getNumerals()[i])) {
                sb.append(upper ? RomanNumeral.getUpperCase(RomanNumeral.getNumerals()[i]) : RomanNumeral.getLowerCase(RomanNumeral.getNumerals()[i]));
                number -= RomanNumeral.getValue(RomanNumeral.getNumerals()[i]);
            }
        }
        return sb.toString();
    }

}
