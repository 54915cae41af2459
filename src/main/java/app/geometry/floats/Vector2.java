/*
 * Holds a mutable 2D float point and does its arithmetic in place. transform maps it through a
 * Matrix3 as an affine point, and multiplyInverse undoes such a mapping. distance and angleTo
 * derive signed angles from the cross and dot products.
 */
package app.geometry.floats;

import app.glyph.error.RuntimeWrapperException;
import app.math.MathUtils;

/**
 * 2D vector which uses floats for its coordinates.
 *
 */
public final class Vector2 implements VectorLike<Vector2> {

  public float x;
  public float y;

  public Vector2() {
    this(0, 0);
  }

  public Vector2(float x, float y) {
    this.x = x;
    this.y = y;
  }

  @Override
  public Vector2 get() {
    return new Vector2(x, y);
  }

  public float getX() {
    return x;
  }

  public void setX(float value) {
    x = value;
  }

  public float getY() {
    return y;
  }

  public void setY(float value) {
    y = value;
  }

  public float lengthSquared() {
    float x = getX();
    float y = getY();

    return x * x + y * y;
  }

  public float length() {
    return MathUtils.sqrt(lengthSquared());
  }

  // Angle between this vector and the given vector, in degrees.
  public float angleTo(float x, float y) {
    // Scales the radian result of distance into degrees. This (1, 0) with argument (0, 1) gives
    // atan2(1, 0) = π/2, about 90.
    return distance(x, y) * 57.295776F;
  }

  // Signed angle between this vector and the given vector, in radians.
  public float distance(float px, float py) {
    // The angle is positive when the argument lies counterclockwise of this vector, because cross
    // is then positive.
    return MathUtils.atan2(cross(px, py), dot(px, py));
  }

  public float dot(float px, float py) {
    return x * px + y * py;
  }

  public float cross(float px, float py) {
    return x * py - y * px;
  }

  public void transform(Matrix3 matrix) {
    float cx = this.x;
    float cy = this.y;

    // Uses only the top two rows, adding m02 and m12 as translation; m20, m21 and m22 are ignored.
    // With m02 = 3 and m12 = 4, (1, 1) becomes (4, 5).
    float x = matrix.m00 * cx + matrix.m01 * cy + matrix.m02;
    float y = matrix.m10 * cx + matrix.m11 * cy + matrix.m12;

    this.x = x;
    this.y = y;
  }

  public void multiplyInverse(Matrix3 matrix) {
    float det = matrix.determinant();
    // Only an exactly zero determinant is rejected.
    if (det == 0) {
      throw new RuntimeWrapperException("Matrix cannot be inverted.");
    }

    float invDeterminant = 1f / det;

    float a00 = matrix.m00;
    float a01 = matrix.m01;
    float a02 = matrix.m02;
    float a10 = matrix.m10;
    float a11 = matrix.m11;
    float a12 = matrix.m12;
    float a20 = matrix.m20;
    float a21 = matrix.m21;
    float a22 = matrix.m22;

    // These are the first two rows of the adjugate; divided by the determinant, they give the
    // inverse rows needed for x and y. For the translation (3, 4), b03 = -3, so the point (4, 5)
    // comes back to (1, 1).
    float b01 = a22 * a11 - a12 * a21;
    float b11 = -a22 * a10 + a12 * a20;

    float b02 = a02 * a21 - a01 * a22;
    float b12 = a00 * a22 - a02 * a20;

    float b03 = a12 * a01 - a02 * a11;
    float b13 = a02 * a10 - a00 * a12;

    // The inputs are saved because x is overwritten before y is computed from the original x.
    float rawX = x;
    float rawY = y;

    x = b01 * invDeterminant * rawX
        + b02 * invDeterminant * rawY
        + (b03 * invDeterminant);
    y = rawX * (b11 * invDeterminant)
        + rawY * (b12 * invDeterminant)
        + (invDeterminant * b13);
  }

  public void setValues(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public void setXY(float x, float y) {
    setValues(x, y);
  }

  public void add(float x, float y) {
    this.x += x;
    this.y += y;
  }

  // Optimized method, does not generate new Vector.
  public boolean equalsXY(float otherX, float otherY) {
    return x == otherX && y == otherY;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof Vector2) {
      Vector2 objAsVector2 = (Vector2) obj;
      return equalsXY(objAsVector2.getX(), objAsVector2.getY());
    }

    return false;
  }

  @Override
  public int hashCode() {
    return Float.valueOf(x).hashCode() * Float.valueOf(y).hashCode();
  }

  @Override
  public String toString() {
    return "(" + x + ", " + y + ")";
  }
}
