/*
 * Long-backed base between Decimal and the concrete long types. longValue is fixed to integerPart,
 * and Decimal's narrowing conversions then cast that result.
 */
package app.format.number;

import app.loader2.AbstractSerializer;

public abstract class LongNumber extends Decimal {

  public static final AbstractSerializer<LongNumber> codec4 = new NumberCodec();

  public final long longValue() {
    return integerPart();
  }
  public abstract long integerPart();
  public abstract long rawValue();
}
