/*
 * Holds a mutable 3D float vector that is changed in place through set, add and scaled add, and is
 * compared component by component. get returns a separate instance with the same three values.
 */
package app.geometry.floats;

import app.math.MathUtils;

/**
 * 3D vector which uses floats for its coordinates.
 *
 */
public final class Vector3 implements VectorLike<Vector3> {

  public float x;
  public float y;
  public float z;

  public Vector3() {
    // Chains through the two-argument constructor, which sets z to 0.
    this(0, 0);
  }

  public Vector3(float x, float y) {
    this(x, y, 0);
  }

  public Vector3(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  @Override
  public Vector3 get() {
    return new Vector3(x, y, z);
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public float getZ() {
    return z;
  }

  public void set(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public void setVector(Vector3 vector) {
    set(vector.x, vector.y, vector.z);
  }

  public void add(float x, float y, float z) {
    this.x += x;
    this.y += y;
    this.z += z;
  }

  public boolean equalsXYZ(float x, float y, float z) {
    // Compares with ==, so a NaN component never matches; equals uses this same rule.
    return this.x == x && this.y == y && this.z == z;
  }

  public void addScaled(Vector3 vector, float scalar) {
    addScaledXYZ(vector.x, vector.y, vector.z, scalar);
  }

  public void addScaledXYZ(float x, float y, float z, float scalar) {
    // Adds the scaled offset to each component: (1, 1, 1) with (2, 0, 0) and scalar 0.5 becomes
    // (2, 1, 1).
    this.x += x * scalar;
    this.y += y * scalar;
    this.z += z * scalar;
  }

  public float length() {
    return MathUtils.sqrt(x * x + y * y + z * z);
  }

  public void addVector(Vector3 offset) {
    add(offset.x, offset.y, offset.z);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof Vector3) {
      Vector3 objAsVector3 = (Vector3) obj;
      return equalsXYZ(objAsVector3.x, objAsVector3.y, objAsVector3.z);
    }

    return false;
  }

  @Override
  public int hashCode() {
    return Float.valueOf(x).hashCode() * Float.valueOf(y).hashCode() * Float.valueOf(z).hashCode();
  }

  @Override
  public String toString() {
    return "(" + x + ", " + y + ", " + z + ")";
  }
}
