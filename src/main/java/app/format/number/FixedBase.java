/*
 * Fixed-point number held as a raw int scaled by unit(); in IntFixed that is 1000 for three
 * decimals. Values of different precision are compared by rescaling the coarser one into the finer
 * scale through rescaledValue. Each comparison method works only when this side is at least as
 * precise, and otherwise hands off to the other operand with the roles swapped. formatValue counts
 * trailing zero decimals and formatDecimal renders the digits.
 */
package app.format.number;

import app.loader2.AbstractSerializer;
import app.math.MathUtils;

public abstract class FixedBase extends IntValue {

  public static final AbstractSerializer<FixedBase> codec2 = new ValueSerializer();
  /**
   * Raw scaled amount, not whole units: in IntFixed, 1.5 is stored as 1500.
   */
  public int value;

  public FixedBase(int value) {

    setValue(value);
  }

  public abstract int precision();

  public boolean isEqualTo(FixedBase other) {
    if (precision() >= other.precision()) {

      int otherValue = rescaledValue(other);
      return value == otherValue;

    } else {

      return other.isEqualTo(this);
    }
  }
  public abstract int unit();

  public int getIntValue() {
    // Integer division truncates toward zero, so 1999 gives 1 and -1500 gives -1.
    return value / unit();
  }
  /** Same as getIntValue: the whole units. */
  public int getValue() {
    return getIntValue();
  }

  public abstract double unitAsDouble();
  public abstract float unitAsFloat();

  public void setValue(int value) {

    this.value = value;
  }

  public int compareTo(Object b) {
    int result = -1;

    // Null or any non-FixedBase argument falls through with the initial -1.
    if (b != null && b instanceof FixedBase) {

      FixedBase ae = this;
      FixedBase be = (FixedBase) b;

      if (ae.precision() >= be.precision()) {

        int av = ae.value;
        int bv = ae.rescaledValue(be);

        if (av < bv) {

          result = -1;

        } else if (av > bv) {

          result = 1;

        } else {

          result = 0;
        }

      } else {

        // The roles are swapped, so the other side's answer is negated to keep it relative to
        // this.
        result = -be.compareTo(this);
      }
    }

    return result;
  }

  public boolean isLessThan(FixedBase other) {

    if (precision() >= other.precision()) {

      int otherValue = rescaledValue(other);
      return value < otherValue;

    } else {

      return other.isGreaterThan(this);
    }
  }

  public double doubleValue() {

    return value / unitAsDouble();
  }

  public void assignFrom(FixedBase other) {

    value = rescaledValue(other);
  }

  public boolean equals(Object b) {

    boolean result = false;

    if (b != null && b instanceof FixedBase) {

      FixedBase other = (FixedBase) b;

      if (precision() >= other.precision()) {

        int rescaledValue = rescaledValue(other);
        result = value == rescaledValue;

      } else {

        result = other.equals(this);
      }
    }

    return result;
  }

  public final int rescaledValue(FixedBase other) {

    int result;

    if (precision() == other.precision()) {

      result = other.value;

    } else if (precision() > other.precision()) {

      // Example: this unit 1000, other unit 10, other value 25 (2.5) gives 25 * 100 = 2500. The
      // product wraps if it exceeds the int range.
      result = other.value * (unit() / other.unit());

    } else {

      // When this scale is coarser, the value is divided and truncated: other unit 1000, value
      // 2567, this unit 10 gives 2567 / 100 = 25.
      result = other.value / (other.unit() / unit());
    }

    return result;
  }

  public float floatValue() {

    return value / unitAsFloat();
  }

  public int getRawValue() {

    return value;
  }

  @Override
  public int hashCode() {

    // An int shift by 32 is a shift by 0, so this is always 0; equal values of different precision stay consistent.
    return value ^ (value >>> 32);
  }

  public void setUnits(int units) {

    // Whole units to raw value: 3 becomes 3000 in IntFixed.
    value = units * unit();
  }

  public boolean isGreaterThan(FixedBase other) {

    if (precision() >= other.precision()) {

      int otherValue = rescaledValue(other);
      return value > otherValue;

    } else {

      return other.isLessThan(this);
    }
  }

  public boolean isAtLeast(FixedBase other) {

    if (precision() >= other.precision()) {

      int otherValue = rescaledValue(other);
      return (value > otherValue) || (value == otherValue);

    } else {

      return !other.isGreaterThan(this);
    }
  }

  /**
   * Strips trailing zero digits of the raw value, up to precision of them, to choose the decimal
   * count. With precision 3, 1500 finds 5 at step 2 and gives formatDecimal(1), which is "1.5".
   * 2000 finds only zeros and gives "2".
   */
  public String formatValue() {

    int view = value;
    int limit = precision();

    for (int a = 0; a < limit; a++) {

      int mod = view % 10;

      if (mod != 0) {

        return formatDecimal(limit - (a));

      } else {

        view = view / 10;
      }
    }

    return formatDecimal(0);
  }

  /**
   * intPart truncates toward zero, so values between -1 and 0 get intPart 0 and lose their sign,
   * and the branch below restores it. Example: -250 at unit 1000 becomes "-0", then digits 2 and
   * 5, giving "-0.25".
   */
  public String formatDecimal(int decimalDigits) {
    String result;

    int intPart = value / unit();
    result = String.valueOf(intPart);

    if (decimalDigits > 0) {
      int decPart = value % unit();

      if (decPart < 0) {
        if (intPart >= 0) {
          result = "-" + result;
        }
        decPart = MathUtils.abs(decPart);
      }

      result = result + ".";

      for (int a = 0; a < decimalDigits; a++) {

        // Takes the next digit from decPart, removes that digit's share, then shifts left. For 250
        // at unit 1000: digit 2 leaves 50, times 10 is 500; digit 5 leaves 0.
        int val = (decPart * 10) / (unit());
        result = result + String.valueOf(val);
        decPart = decPart - ((val * unit()) / 10);
        decPart = decPart * 10;
      }
    }

    return result;
  }

}
