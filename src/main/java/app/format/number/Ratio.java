/*
 * Mutable fraction of two longs, left unreduced unless reduce is called, so 2/4 and 1/2 are not
 * equal under equals. Amounts are scaled by multiplying by the numerator before dividing by the
 * denominator, with long truncation. The comparison methods cross-multiply instead of dividing.
 * add changes this instance in place.
 */
package app.format.number;

import app.loader2.AbstractSerializer;
import app.math.MathUtils;

public final class Ratio {

  public static final Ratio ZERO = Ratio.fromInt(0);
  public static final Ratio ONE = Ratio.fromInt(1);
  public static final AbstractSerializer<Ratio> codec = new RatioCodec();

  /**
   * A separate instance from ONE, but equal to it.
   */
  public static final Ratio ONE_ALT = Ratio.fromInt(1);

  public long numerator;
  public long denominator;

  /**
   * Leaves 0/0; RatioCodec fills both fields afterwards.
   */
  public Ratio() {
  }

  public static Ratio of(long numerator, long denominator) {

    Ratio result = new Ratio();
    result.setNumerator(numerator);
    result.setDenominator(denominator);
    return result;
  }

  public static Ratio fromInt(int nominator) {

    return fromLong(nominator);
  }

  public static Ratio fromInts(int numerator, int denominator) {

    return of(numerator, denominator);
  }

  public static Ratio fromLong(long nominator) {

    return of(nominator, 1);
  }

  /**
   * Stored as given over 100, so 25 becomes 25/100, not 1/4.
   */
  public static Ratio ofPercent(long percent) {

    return Ratio.of(percent, 100);
  }

  /**
   * Adds the given ratio to this one.
   */
  public void add(Ratio a) {

    Ratio re = this;
    Ratio ae = a;

    // Computes a/b + c/d as (a*d + c*b)/(b*d) without reducing: 1/2 + 1/3 gives 5/6, but 1/2 + 1/2
    // gives 4/4. The products wrap on long overflow.
    long pow = ae.denominator;
    long pos = re.denominator;

    long rl = ae.numerator * pos;
    long nl = re.numerator * pow;

    long r = rl + nl;

    long n = pos * pow;

    re.setNumerator(r);
    re.setDenominator(n);
  }

  public int scaleToInt(int nominator) {

    // The long result is cast, so bits above the int range are dropped.
    return (int) scale(nominator);
  }

  public long scale(long nominator) {

    long result;

    long vNom = numerator;
    long vDenom = denominator;

    // Multiplying first keeps precision: 3/4 of 10 is 30 / 4 = 7, where dividing first would give
    // 0. A zero denominator throws ArithmeticException.
    result = (vNom * nominator) / vDenom;

    return result;
  }

  /** The given amount scaled by this ratio, as text. */
  public String format(long nominator) {
    return String.valueOf(scale(nominator));
  }

  public boolean isLessThan(long nominator) {
    boolean result;

    long value = denominator;

    // Cross-multiplies instead of dividing. For a negative denominator, both sides are negated so
    // the inequality keeps its direction: -1/-2 < 1 becomes 1 < 2, which is true.
    if (value >= 0) {

      result = (numerator < (nominator * denominator));

    } else {

      result = ((-numerator) < (nominator * (-denominator)));
    }

    return result;
  }

  public boolean isGreaterThan(long nominator) {
    boolean result;

    long value = denominator;

    if (value >= 0) {

      result = (numerator > (nominator * denominator));

    } else {

      result = ((-numerator) > (nominator * (-denominator)));
    }

    return result;
  }

  public long inverseScale(long nominator) {

    long result;

    long vNom = numerator;
    long vDenom = denominator;

    // Divides by the ratio instead of multiplying: 3/4 applied to 7 gives 28 / 3 = 9. A zero
    // numerator throws ArithmeticException.
    result = (vDenom * nominator) / vNom;

    return result;
  }

  public boolean equals(Object b) {

    boolean result = false;

    if (b == null) {

      return false;
    }

    if (b instanceof Ratio) {

      Ratio other = (Ratio) b;

      // Compares the fields exactly, with no reduction, so 2/4 is not equal to 1/2.
      result = (numerator == other.numerator) && (denominator == other.denominator);
    }

    return result;
  }

  @Override
  public int hashCode() {

    return (int) (numerator ^ denominator);
  }

  public String toString() {

    return toFractionString();
  }

  public String toFractionString() {

    return numerator + "/" + denominator;
  }

  public void reduce() {
    // Divides both parts, in place, by the value MathUtils.gcd returns for them.
    long gcd = MathUtils.gcd(numerator, denominator);

    numerator = numerator / gcd;
    denominator = denominator / gcd;
  }

  public long getNumerator() {

    return numerator;
  }

  public void setNumerator(long value) {

    this.numerator = value;
  }

  public void setDenominator(long value) {

    this.denominator = value;
  }

  public static long numeratorOf(Ratio value) {
    return value.numerator;
  }

  public static long denominatorOf(Ratio value) {
    return value.denominator;
  }

  /**
   * Returns the value it stored, for RatioCodec.
   */
  public static long withNumerator(Ratio obj, long value) {
    obj.numerator = value;
    return value;
  }

  public static long withDenominator(Ratio obj, long value) {
    obj.denominator = value;
    return value;
  }

  /**
   * A null input gives null; otherwise a new Ratio with the same two fields.
   */
  public static Ratio copyOf(Ratio obj) {

    Ratio result;

    if (obj != null) {

      result = Ratio.of(obj.numerator, obj.denominator);

    } else {

      result = null;
    }

    return result;
  }

}
