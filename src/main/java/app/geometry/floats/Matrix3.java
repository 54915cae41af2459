/*
 * Stores a 2D affine transform as nine public floats named by row then column, so m02 and m12 hold
 * the translation. Each transform method changes the matrix in place by multiplying it on the
 * right by a translation, scale or rotation. As a result, the newest call acts on points first.
 * Vector2.transform and Vector2.multiplyInverse read these fields to map points forward and back.
 */
package app.geometry.floats;

import app.math.MathUtils;

/**
 * 3x3 float-based matrix, intended primarily for 2D transformations.
 *
 * The layout here is column-major.
 */
public final class Matrix3 implements MatrixLike<Matrix3> {

  public float m00;
  public float m10;
  public float m20;

  public float m01;
  public float m11;
  public float m21;

  public float m02;
  public float m12;
  public float m22;

  public Matrix3() {
    setIdentity();
  }

  /**
   * Arguments arrive column by column: m00, m10, m20 first, then the second and third columns.
   */
  public Matrix3(
      float m00,
      float m10,
      float m20,
      float m01,
      float m11,
      float m21,
      float m02,
      float m12,
      float m22) {
    this.m00 = m00;
    this.m10 = m10;
    this.m20 = m20;

    this.m01 = m01;
    this.m11 = m11;
    this.m21 = m21;

    this.m02 = m02;
    this.m12 = m12;
    this.m22 = m22;
  }

  @Override
  public Matrix3 get() {
    return new Matrix3(m00, m10, m20, m01, m11, m21, m02, m12, m22);
  }

  public float determinant() {
    float a00 = m00;
    float a01 = m01;
    float a02 = m02;
    float a10 = m10;
    float a11 = m11;
    float a12 = m12;
    float a20 = m20;
    float a21 = m21;
    float a22 = m22;

    // Expands the determinant by the rule of Sarrus. Identity and pure translations give 1, and
    // Vector2.multiplyInverse rejects a result of exactly 0.
    return a00 * a11 * a22
        + a01 * a12 * a20
        + a02 * a10 * a21
        - a00 * a12 * a21
        - a01 * a10 * a22
        - a02 * a11 * a20;
  }

  public void set(Matrix3 matrix) {
    m00 = matrix.m00;
    m10 = matrix.m10;
    m20 = matrix.m20;

    m01 = matrix.m01;
    m11 = matrix.m11;
    m21 = matrix.m21;

    m02 = matrix.m02;
    m12 = matrix.m12;
    m22 = matrix.m22;
  }

  public void setIdentity() {
    m00 = 1;
    m10 = 0;
    m20 = 0;

    m01 = 0;
    m11 = 1;
    m21 = 0;

    m02 = 0;
    m12 = 0;
    m22 = 1;
  }

  public void translateBy(float x, float y) {
    // All nine entries are copied first because every new entry is computed from old ones.
    // Assigning in place would read half-updated values.
    float a00 = m00;
    float a01 = m01;
    float a02 = m02;
    float a10 = m10;
    float a11 = m11;
    float a12 = m12;
    float a20 = m20;
    float a21 = m21;
    float a22 = m22;

    m00 = a00 * 1 + a01 * 0 + a02 * 0;
    m10 = a10 * 1 + a11 * 0 + a12 * 0;
    m20 = a20 * 1 + a21 * 0 + a22 * 0;

    m01 = a00 * 0 + a01 * 1 + a02 * 0;
    m11 = a10 * 0 + a11 * 1 + a12 * 0;
    m21 = a20 * 0 + a21 * 1 + a22 * 0;

    // Only the third column really changes; it becomes the old matrix applied to (x, y, 1). After
    // scale(2, 2) from identity, translateBy(3, 4) sets m02 = 6 and m12 = 8.
    m02 = a00 * x + a01 * y + a02 * 1;
    m12 = a10 * x + a11 * y + a12 * 1;
    m22 = a20 * x + a21 * y + a22 * 1;
  }

  public void scale(float x, float y) {
    float a00 = m00;
    float a01 = m01;
    float a02 = m02;
    float a10 = m10;
    float a11 = m11;
    float a12 = m12;
    float a20 = m20;
    float a21 = m21;
    float a22 = m22;

    // Multiplies the first column by x and the second by y and leaves the translation column
    // untouched.
    m00 = a00 * x + a01 * 0 + a02 * 0;
    m10 = a10 * x + a11 * 0 + a12 * 0;
    m20 = a20 * x + a21 * 0 + a22 * 0;

    m01 = a00 * 0 + a01 * y + a02 * 0;
    m11 = a10 * 0 + a11 * y + a12 * 0;
    m21 = a20 * 0 + a21 * y + a22 * 0;

    m02 = a00 * 0 + a01 * 0 + a02 * 1;
    m12 = a10 * 0 + a11 * 0 + a12 * 1;
    m22 = a20 * 0 + a21 * 0 + a22 * 1;
  }

  public void rotate(float radians) {
    // A zero angle returns early, so the matrix stays bit for bit unchanged.
    if (radians == 0) {
      return;
    }

    float cos = MathUtils.cos(radians);
    float sin = MathUtils.sin(radians);

    float a00 = m00;
    float a01 = m01;
    float a02 = m02;
    float a10 = m10;
    float a11 = m11;
    float a12 = m12;
    float a20 = m20;
    float a21 = m21;
    float a22 = m22;

    // Multiplies on the right by the rotation with columns (cos, sin) and (-sin, cos). From
    // identity, a quarter turn gives m10 ≈ 1 and m01 ≈ -1, so transforming (1, 0) yields about (0,
    // 1).
    m00 = a00 * cos + a01 * sin + a02 * 0;
    m10 = a10 * cos + a11 * sin + a12 * 0;
    m20 = a20 * cos + a21 * sin + a22 * 0;

    m01 = a00 * -sin + a01 * cos + a02 * 0;
    m11 = a10 * -sin + a11 * cos + a12 * 0;
    m21 = a20 * -sin + a21 * cos + a22 * 0;

    m02 = a00 * 0 + a01 * 0 + a02 * 1;
    m12 = a10 * 0 + a11 * 0 + a12 * 1;
    m22 = a20 * 0 + a21 * 0 + a22 * 1;
  }

  public void rotateAround(float radians, float x, float y) {
    if (radians == 0) {
      return;
    }

    float cos = MathUtils.cos(radians);
    float sin = MathUtils.sin(radians);

    float a00 = m00;
    float a01 = m01;
    float a02 = m02;
    float a10 = m10;
    float a11 = m11;
    float a12 = m12;
    float a20 = m20;
    float a21 = m21;
    float a22 = m22;

    // This is the pivot minus the rotated pivot, so (x, y) maps to itself. For a quarter turn
    // about (1, 1), newX ≈ 2 and newY ≈ 0, and the rotated pivot (-1, 1) plus (2, 0) is (1, 1)
    // again.
    float newX = x - x * cos - y * -sin;
    float newY = y - x * sin - y * cos;

    m00 = a00 * cos + a01 * sin + a02 * 0;
    m10 = a10 * cos + a11 * sin + a12 * 0;
    m20 = a20 * cos + a21 * sin + a22 * 0;

    m01 = a00 * -sin + a01 * cos + a02 * 0;
    m11 = a10 * -sin + a11 * cos + a12 * 0;
    m21 = a20 * -sin + a21 * cos + a22 * 0;

    m02 = a00 * newX + a01 * newY + a02 * 1;
    m12 = a10 * newX + a11 * newY + a12 * 1;
    m22 = a20 * newX + a21 * newY + a22 * 1;
  }

  @Override
  public String toString() {
    return "["
        + m00
        + ", "
        + m01
        + ", "
        + m02
        + "]\n"
        + "["
        + m10
        + ", "
        + m11
        + ", "
        + m12
        + "]\n"
        + "["
        + m20
        + ", "
        + m21
        + ", "
        + m22
        + "]";
  }
}
