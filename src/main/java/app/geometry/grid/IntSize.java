/*
 * Holds a mutable integer width and height. Its factories build fresh instances, equality compares
 * the exact pair, and toString gives a "WxH" text form. Two shared codecs write it either as full
 * ints or as shorts.
 */
package app.geometry.grid;

import app.loader2.AbstractSerializer;
import app.math.HashUtil;

/**
 * Mutable size, with width and height stored as integers.
 *
 */
public final class IntSize implements IntSizeLike<IntSize> {

  public static final AbstractSerializer<IntSize> CODEC_INT = new IntSizeCodec();
  public static final AbstractSerializer<IntSize> CODEC_SHORT = new ShortSizeCodec();

  public static IntSize empty() {
    // Builds a new 0x0 instance on every call, so mutating one never affects another.
    return of(0, 0);
  }

  public static IntSize of(int width, int height) {
    IntSize result = new IntSize();
    result.width = width;
    result.height = height;
    return result;
  }

  public int width;
  public int height;

  public IntSize() {}

  // Optimized method, does not generate new IntSize.
  public boolean matches(int width, int height) {
    return this.width == width && this.height == height;
  }

  public void setSize(int width, int height) {
    // Routes through the single-field setters, so a change to either setter also applies here.
    setWidth(width);
    setHeight(height);
  }

  public void setWidth(int value) {
    this.width = value;
  }

  public void setHeight(int value) {
    this.height = value;
  }

  @Override
  public IntSize get() {
    return IntSize.of(width, height);
  }

  public int getHeight() {
    return height;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    if (obj instanceof IntSize) {
      IntSize objAsIntSize = (IntSize) obj;
      return matches(objAsIntSize.width, objAsIntSize.height);
    }

    return false;
  }

  @Override
  public int hashCode() {
    return HashUtil.combineHash(width, height);
  }

  @Override
  public String toString() {
    // For example, width 3 and height 4 print as 3x4.
    return width + "x" + height;
  }
}
