/*
 * Holds a mutable integer grid point. Its factories each build a fresh instance, equality compares
 * exact coordinates, and it offers a squared-distance helper. Two shared codecs serialize points
 * either as full ints or as shorts.
 */
package app.geometry.grid;

import app.loader2.AbstractSerializer;
import app.math.HashUtil;

/**
 * Mutable point, with X and Y stored as integers.
 *
 */
public final class IntPoint implements IntPointLike<IntPoint> {

  public static final AbstractSerializer<IntPoint> CODEC_INT = new IntPointCodec();
  /**
   * CODEC_SHORT keeps only the low 16 bits of each coordinate.
   */
  public static final AbstractSerializer<IntPoint> CODEC_SHORT = new ShortPointCodec();

  public static IntPoint of(int x, int y) {
    IntPoint result = new IntPoint();
    result.x = x;
    result.y = y;
    return result;
  }

  /**
   * Returns a new instance on each call, so a caller may mutate it freely.
   */
  public static IntPoint origin() {
    return of(0, 0);
  }

  public int x;
  public int y;

  public IntPoint() {}

  // Optimized method, does not generate new IntPoint.
  public boolean equalsXY(int px, int py) {
    int x = this.x;
    int y = this.y;

    return x == px && y == py;
  }

  public void set(IntPoint other) {
    set(other.getX(), other.getY());
  }

  public void set(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public long copyInto(IntPoint target) {
    // Returns the squared distance to target and leaves target unchanged.
    return distanceSquared(target.x, target.y);
  }

  public long distanceSquared(int px, int py) {
    long x = this.x - px;
    long y = this.y - py;

    // From (1, 2) to (4, 6) this gives 3² + 4² = 25, returned as a long.
    return x * x + y * y;
  }

  @Override
  public IntPoint get() {
    return IntPoint.of(x, y);
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    if (obj instanceof IntPoint) {
      IntPoint objAsIntPoint = (IntPoint) obj;
      return equalsXY(objAsIntPoint.x, objAsIntPoint.y);
    }

    return false;
  }

  @Override
  public int hashCode() {
    return HashUtil.combineHash(x, y);
  }

  @Override
  public String toString() {
    return "(" + x + ", " + y + ")";
  }
}
