/*
 * Holds a hex cell as a short column and row in the offset layout that Direction uses, with
 * neighbour, direction and distance arithmetic. Cells with 0 <= x < 256 and 0 <= y < 128 come from
 * a table built once in the static block, so of() allocates only for cells outside it. Equality
 * compares coordinates, so a shared instance and a fresh instance of one cell are equal.
 */
package game.map.hex;

import app.loader2.AbstractSerializer;
import app.math.MathUtils;

public final class HexCoordinate {
  public static final AbstractSerializer<HexCoordinate> SERIALIZER = new CoordinateSerializer();

  /**
   * Indexed as y * 256 + x; for example (3,2) sits at slot 515.
   */
  public static final HexCoordinate[] CACHE = new HexCoordinate[256 * 128];

  public short x;
  public short y;

  static {
    for (short ix = 0; ix < 256; ix++) {
      for (short iy = 0; iy < 128; iy++) {
        HexCoordinate coordinate = new HexCoordinate();
        coordinate.x = ix;
        coordinate.y = iy;
        CACHE[iy * 256 + ix] = coordinate;
      }
    }
  }

  public static short getX(HexCoordinate hexCoordinate) {
    return hexCoordinate.x;
  }

  public static short getY(HexCoordinate hexCoordinate) {
    return hexCoordinate.y;
  }

  public static HexCoordinate of(int x, int y) {
    if (x >= 0 && x < 256 && y >= 0 && y < 128) {
      return CACHE[y * 256 + x];
    } else {
      HexCoordinate coordinate = new HexCoordinate();
      coordinate.x = (short) x;
      coordinate.y = (short) y;
      return coordinate;
    }
  }

  public Direction directionTo(final HexCoordinate coordinate) {
    return directionTo(coordinate.getX(), coordinate.getY());
  }

  public int distanceTo(final HexCoordinate coordinate) {
    return distance(x, y, coordinate.getX(), coordinate.getY());
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == null || !(obj instanceof HexCoordinate)) {
      return false;
    } else {
      return sameAs((HexCoordinate) obj);
    }
  }

  @Override
  public int hashCode() {
    // For example (3,4) hashes to 3 * 32768 + 4 = 98308.
    return x * 32768 + y;
  }

  @Override
  public String toString() {
    return format(x, y);
  }

  public static String format(int x, int y) {
    return x + ":" + y;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  /** Same as getX, for callers that name the axes by column and row. */
  public int getColumn() {
    return x;
  }

  public int getRow() {
    return y;
  }

  public boolean isAt(final int x, final int y) {
    return this.x == x && this.y == y;
  }

  public int getNeighborX(final Direction direction) {
    return this.x + direction.getDeltaX();
  }

  public int getNeighborY(final Direction direction) {
    return this.y + direction.getDeltaY(this.x);
  }

  public int distanceTo(final int x, final int y) {
    return distance(this.x, this.y, x, y);
  }

  public boolean sameAs(HexCoordinate coordinate) {
    if (coordinate != null) {
      return isAt(coordinate.getX(), coordinate.getY());
    } else {
      return false;
    }
  }

  /**
   * For an adjacent cell, returns the exact direction. For a farther cell, picks a sector: the
   * same column gives straight up or down; otherwise the target row decides between the upper and
   * the lower diagonal on that side. For example, from (2,2) to (5,2) is not adjacent and its y is
   * not smaller, so the result is DEG_120.
   */
  public Direction directionTo(final int x, final int y) {
    // Check for direct neighbors.
    for (int i = 0; i < Direction.getValues().length; i++) {
      Direction direction = Direction.getValues()[i];
      if (this.x + direction.getDeltaX() == x && this.y + direction.getDeltaY(this.x) == y) {
        return direction;
      }
    }

    // Sort into sections and decide based on the areas.
    if (x == this.x) {
      if (y < this.y) {
        return Direction.DEG_000; // 12 o'clock
      } else {
        return Direction.DEG_180; // 06 o'clock
      }
    } else if (y >= this.y) {
      if (x > this.x) {
        return Direction.DEG_120; // 04 o'clock
      } else {
        return Direction.DEG_240; // 08 o'clock
      }
    } else {
      if (x > this.x) {
        return Direction.DEG_060; // 02 o'clock
      } else {
        return Direction.DEG_300; // 10 o'clock
      }
    }
  }

  /**
   * Counts the column steps, then adds any rows left after each column step has covered half a
   * row. With an odd column gap, the half-row offset of odd columns gives one row for free toward
   * the side that the start's parity favours. For example, (0,0) to (2,3) gives dx 2 and dy 3, so
   * 2 + (3 - 1) = 4. From (2,5) to (3,4), dy becomes 0 and the distance is 1.
   */
  public static int distance(int x, int y, int x2, int y2) {
    int dx = MathUtils.abs(x - x2);
    int dy;

    if ((dx & 0x1) != 0) {
      if ((x & 0x1) == 0) {
        dy = y2 < y ? MathUtils.abs(1 - (y - y2)) : MathUtils.abs(y - y2);
      } else {
        dy = y2 > y ? MathUtils.abs(y2 - y - 1) : MathUtils.abs(y - y2);
      }
    } else {
      dy = MathUtils.abs(y - y2);
    }

    return dx + (dy < (dx >>> 1) ? 0 : dy - (dx >>> 1));
  }
}
