/*
 * Long-based counterpart of FixedBase: a raw long scaled by unit(). Cross-precision comparison
 * rescales into the finer of the two scales and delegates to the other operand when that operand
 * is finer. integerPart, which LongNumber.longValue returns, truncates toward zero. formatValue
 * drops trailing zero decimals before formatDecimal prints the digits.
 */
package app.format.number;

import app.loader2.AbstractSerializer;
import app.math.MathUtils;

public abstract class LongFixed extends LongNumber {

  public static final AbstractSerializer<LongFixed> codec5 = new LongFixedCodec();

  /**
   * Raw scaled amount: in MicroLong, 1.5 is stored as 1500000.
   */
  public long value;

  public LongFixed(long value) {

    setValue(value);
  }

  public abstract int precision();

  public abstract long unit();

  public abstract double unitAsDouble();
  public abstract float unitAsFloat();

  public void setValue(long value) {

    this.value = value;
  }

  public long integerPart() {

    return value / unit();
  }

  public int compareTo(Object b) {
    int result = -1;

    if (b != null && b instanceof LongFixed) {

      LongFixed ae = this;
      LongFixed be = (LongFixed) b;

      if (ae.precision() >= be.precision()) {

        long av = ae.value;
        long bv = ae.rescaledValue(be);

        if (av < bv) {

          result = -1;

        } else if (av > bv) {

          result = 1;

        } else {

          result = 0;
        }

      } else {

        // The roles are swapped, so the other side's result is negated.
        result = -be.compareTo(this);
      }
    }

    return result;
  }

  public double doubleValue() {

    return value / unitAsDouble();
  }

  public boolean equals(Object b) {

    boolean result = false;

    if (b != null && b instanceof LongFixed) {

      LongFixed other = (LongFixed) b;

      if (precision() >= other.precision()) {

        long rescaledValue = rescaledValue(other);
        result = value == rescaledValue;

      } else {

        result = other.equals(this);
      }
    }

    return result;
  }

  /**
   * Example: this unit 1000000, other unit 1000, other value 1500 gives 1500 * 1000 = 1500000. The
   * other direction divides and truncates toward zero.
   */
  public final long rescaledValue(LongFixed other) {

    long result;

    if (precision() == other.precision()) {

      result = other.value;

    } else if (precision() > other.precision()) {

      result = other.value * (unit() / other.unit());

    } else {

      result = other.value / (other.unit() / unit());
    }

    return result;
  }

  public float floatValue() {

    return value / unitAsFloat();
  }

  public long rawValue() {

    return value;
  }

  @Override
  public int hashCode() {

    // Folds the high 32 bits onto the low 32 bits.
    return ((int) (value >>> 32)) ^ ((int) value);
  }

  /**
   * MicroLong PI, raw 3141593, ends in a nonzero digit at step 0, so all six decimals print:
   * "3.141593".
   */
  public String formatValue() {

    long view = value;
    int limit = precision();

    for (int a = 0; a < limit; a++) {

      long mod = view % 10;

      if (mod != 0) {

        return formatDecimal(limit - (a));

      } else {

        view = view / 10;
      }
    }

    return formatDecimal(0);
  }

  /**
   * As in FixedBase, the sign of values between -1 and 0 is restored by hand. Each loop step takes
   * one digit from decPart and shifts the remainder left by one decimal place.
   */
  public String formatDecimal(int decimalDigits) {
    String result;

    long intPart = value / unit();
    result = String.valueOf(intPart);

    if (decimalDigits > 0) {
      long decPart = value % unit();

      if (decPart < 0) {
        if (intPart >= 0) {
          result = "-" + result;
        }
        decPart = MathUtils.abs(decPart);
      }

      result = result + ".";

      for (int a = 0; a < decimalDigits; a++) {

        long val = (decPart * 10) / (unit());
        result = result + String.valueOf(val);
        decPart = decPart - ((val * unit()) / 10);
        decPart = decPart * 10;
      }
    }

    return result;
  }

}
