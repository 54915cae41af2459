/*
 * Three trends, rise, even and fall, with values() cached in VALUES.
 */
package game.map.hex;

public enum Trend {
  RISE,
  EVEN,
  FALL;

  public static final Trend[] VALUES = values();

  public static Trend[] getValues() {
    return VALUES;
  }
}
