/*
 * Formats a fraction given as numerator and denominator; format treats a whole number v as v/1.
 */
package app.format.number;

public abstract class RatioFormatter {

  public abstract String formatRatio(long n, long dn);

  public final String format(long v) {

    return formatRatio(v, 1);
  }

}
