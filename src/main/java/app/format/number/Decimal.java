/*
 * Base for the fixed-point number types. The byte, short and int conversions all narrow longValue
 * by a cast, and toString is fixed to formatValue, which each subclass supplies.
 */
package app.format.number;

import app.loader2.AbstractSerializer;

public abstract class Decimal extends Number implements Comparable {

  public static final AbstractSerializer<Decimal> codec = new NumberSerializer();

  public final byte byteValue() {
    return (byte) longValue();
  }

  public final int intValue() {
    return (int) longValue();
  }

  public final short shortValue() {
    return (short) longValue();
  }

  public final String toString() {
    return formatValue();
  }

  public abstract String formatValue();

}
