/*
 * Six hex directions, named by degrees clockwise from straight up, each linked to its opposite and
 * its neighbours round the circle. Odd columns sit half a row lower than even ones. A diagonal's
 * row step therefore depends on the parity of the column, while its column step does not.
 */
package game.map.hex;

import app.loader2.AbstractSerializer;
import app.glyph.error.RuntimeWrapperException;

public enum Direction {
  DEG_000("000"),
  DEG_060("060"),
  DEG_120("120"),
  DEG_180("180"),
  DEG_240("240"),
  DEG_300("300");

  public static final AbstractSerializer<Direction> SERIALIZER = new DirectionSerializer();

  public static final Direction[] VALUES = values();

  public Direction opposite;
  public Direction previous;
  public Direction next;
  public String label;

  static {
    for (int i = 0; i < getValues().length; i++) {
      Direction direction = getValues()[i];
      direction.opposite = getValues()[(direction.ordinal() + 3) % 6];
      direction.previous = getValues()[(direction.ordinal() + 5) % 6];
      direction.next = getValues()[(direction.ordinal() + 1) % 6];
    }
  }

  Direction(final String label) {
    this.label = label;
  }

  public static Direction[] getValues() {
    return VALUES;
  }

  public int getDeltaX() {
    switch (this) {
      case DEG_000:
      case DEG_180:
        return 0;
      case DEG_060:
      case DEG_120:
        return 1;
      case DEG_300:
      case DEG_240:
        return -1;
      default:
        throw new RuntimeWrapperException("Direction not implemented (shouldn't get here): " + this);
    }
  }

  public Direction getOpposite() {
    return opposite;
  }

  public Direction getPrevious() {
    return previous;
  }

  public Direction getNext() {
    return next;
  }

  @Override
  public String toString() {
    return label;
  }

  public int getDeltaY(final int x) {
    switch (this) {
      case DEG_000:
        return -1;
      case DEG_180:
        return 1;
      case DEG_060:
      case DEG_300:
        // From an even column DEG_060 moves up a row, as (2,5) to (3,4); from an odd column it
        // stays on the row, as (3,5) to (4,5).
        return ((x & 0x1) == 0) ? -1 : 0;
      case DEG_120:
      case DEG_240:
        return ((x & 0x1) == 0) ? 0 : 1;
      default:
        throw new RuntimeWrapperException("Direction not implemented (shouldn't get here): " + this);
    }
  }
}
