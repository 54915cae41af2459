/*
 * Three-decimal fixed-point int where raw 1000 is one whole unit. MIN and MAX are the int extremes
 * of the raw value, about ±2147483.647 units. The constructor takes the raw value, ofUnits
 * multiplies by 1000, and copyOf goes through assignFrom, which rescales the source into three
 * decimals. serializer refers to the same instance as codec3.
 */
package app.format.number;

import app.loader2.AbstractSerializer;

public final class IntFixed extends FixedBase {

  public static final IntFixed MIN = new IntFixed(Integer.MIN_VALUE);
  public static final IntFixed MAX = new IntFixed(Integer.MAX_VALUE);
  public static final IntFixed ZERO = new IntFixed(0);
  public static final IntFixed ONE_UNIT = new IntFixed(1000);
  public static final IntFixed TWO_UNITS = new IntFixed(2000);
  public static final AbstractSerializer<IntFixed> codec3 = new SecondaryValueSerializer();
  public static final AbstractSerializer<IntFixed> serializer = codec3;

  public IntFixed(int value) {
    super(value);
  }

  public static IntFixed copyOf(IntFixed obj) {
    IntFixed result = new IntFixed(0);
    result.assignFrom(obj);
    return result;
  }

  public static IntFixed ofUnits(int units) {
    IntFixed result = new IntFixed(0);
    result.setUnits(units);
    return result;
  }

  /**
   * Returns a new instance on each call, so callers may mutate it, unlike the shared ZERO
   * constant.
   */
  public static IntFixed zero() {
    IntFixed result = new IntFixed(0);
    result.setUnits(0);
    return result;
  }

  public int precision() {
    return 3;
  }

  public int unit() {
    return 1000;
  }

  public double unitAsDouble() {
    return 1000;
  }

  public float unitAsFloat() {
    return 1000;
  }
}
