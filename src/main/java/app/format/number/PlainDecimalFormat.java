/*
 * Prints a scaled long as plain digits with no grouping. A precision unit of 1 gives a whole
 * number; any other unit splits the magnitude into an integer part and a fraction, and the
 * fraction is padded to the unit's digit count. Negative values get the U+2212 minus sign instead
 * of a hyphen.
 */
package app.format.number;

import app.phone.util.StringUtils;

public final class PlainDecimalFormat extends SimpleRatioFormatter {

    public final static RatioFormatter PLAIN = new PlainDecimalFormat();
    public final static RatioFormatter SIGNED_PLAIN = SignFormat.withSign(PLAIN);

    public final boolean signed;

    public PlainDecimalFormat() {
        signed = false;
    }

    public final String formatInteger(long integerPart) {
        return String.valueOf(integerPart);
    }

    @Override
    public String formatRatio(long value, long precisionUnit) {
        if (precisionUnit == 1L) {
            if (value < 0L) {
                return "\u2212" + formatInteger(-value);
            } else {
                return formatInteger(value);
            }
        } else {
            final boolean signed;
            if (value < 0L) {
                signed = true;
                value = -value;
            } else {
                signed = false;
            }
            final long integerPart = value / precisionUnit;
            final long fractionPart = value % precisionUnit;
            // number of decimal digits below the precision unit
            int precision = -1;
            // Counts how many times the unit divides by ten before reaching zero, starting from
            // -1: 100 passes through 100, 10 and 1, giving 2.
            for (int i = (int) precisionUnit; i > 0; i /= 10, precision++) {
            }
            // For example, -1234 over 100 becomes integer 12, fraction 34 and precision 2, printed
            // as "−12.34".
            final String paddedFraction = StringUtils.padDecimal(fractionPart, precision);

            if (signed) {
                return "\u2212" + formatInteger(integerPart) + "." + paddedFraction;
            } else {
                return formatInteger(integerPart) + "." + paddedFraction;
            }
        }
    }
}
