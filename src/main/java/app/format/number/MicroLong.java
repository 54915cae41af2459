/*
 * Six-decimal fixed-point long where raw 1000000 is one whole unit. The named constants hold raw
 * values, so PI at 3141593 formats as 3.141593 and E as 2.718281. The _ALT fields refer to the
 * same instances as their originals.
 */
package app.format.number;

import app.loader2.AbstractSerializer;

public final class MicroLong extends LongFixed {

  public static final MicroLong MIN = new MicroLong(Long.MIN_VALUE);
  public static final MicroLong MAX = new MicroLong(Long.MAX_VALUE);
  public static final MicroLong ZERO = new MicroLong(0L);
  /**
   * Raw values, so MILLION is 1.0 unit and TWO_MILLION is 2.0 units.
   */
  public static final MicroLong MILLION = new MicroLong(1000000L);
  public static final MicroLong TWO_MILLION = new MicroLong(2000000L);


  public static final MicroLong E = new MicroLong(2718281L);
  public static final MicroLong PI = new MicroLong(3141593L);
  public static final MicroLong HALF_PI = new MicroLong(1570796L);
  public static final MicroLong THREE_HALF_PI = new MicroLong(4712388L);
  public static final MicroLong TWO_PI = new MicroLong(6283185L);

  // Aliases.
  public static final MicroLong ZERO_ALT = MicroLong.ZERO;
  public static final MicroLong HALF_PI_ALT = MicroLong.HALF_PI;
  public static final MicroLong PI_ALT = MicroLong.PI;
  public static final MicroLong TWO_PI_ALT = MicroLong.TWO_PI;


  public static final AbstractSerializer<MicroLong> codec6 = new LongCodec();

  public MicroLong(long value) {

    super(value);
  }

  public int precision() {

    return 6;
  }

  public long unit() {

    return 1000000L;
  }

  public double unitAsDouble() {

    return 1000000;
  }

  public float unitAsFloat() {

    return 1000000;
  }

}
