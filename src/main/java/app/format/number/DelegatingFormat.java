/*
 * Wraps another RatioFormatter: the final formatRatio passes the value, the precision unit and the
 * stored delegate to the subclass's formatValue, which decides how to adjust the delegate's
 * output.
 */
package app.format.number;

public abstract class DelegatingFormat extends RatioFormatter {

    public abstract String formatValue(RatioFormatter delegate, long value, long precisionUnit);

    public final RatioFormatter delegate;

    public DelegatingFormat(RatioFormatter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final String formatRatio(long value, long precisionUnit) {
        return formatValue(delegate, value, precisionUnit);
    }
}
