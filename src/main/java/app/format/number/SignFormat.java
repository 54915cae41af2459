/*
 * Formats the magnitude through the delegate and puts "+" in front of positive values, "−" in
 * front of negative ones and "±" in front of zero. Because the delegate only sees the absolute
 * value, COMPACT wrapped here turns -1500 into "−1.50k" instead of falling back to plain digits.
 */
package app.format.number;

import app.math.MathUtils;

public final class SignFormat extends DelegatingFormat {

    public SignFormat(RatioFormatter delegate) {
        super(delegate);
    }

    public static SignFormat withSign(RatioFormatter delegate) {
        return new SignFormat(delegate);
    }

    @Override
    public String formatValue(RatioFormatter delegate, long value, long precisionUnit) {
        final String label = delegate.formatRatio(MathUtils.abs(value), precisionUnit);
        if (value == 0L) {
            return "±" + label;
        } else if (value > 0L) {
            return "+" + label;
        } else {
            return "−" + label;
        }
    }

}
