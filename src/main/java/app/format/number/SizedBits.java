/*
 * Wraps a BitArray with an explicit bit count. isSet and setBit reject indices at or above size,
 * and fill touches only the first size bits. equals compares the size and then the bits, using
 * BitArray's equality, which ignores high zero bytes. SizedBitsCodec writes the bits and then the
 * size.
 */
package app.format.number;

import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;

/**
 * Bit array with fixed size.
 */
public final class SizedBits {

  public static final AbstractSerializer<SizedBits> codec = new SizedBitsCodec();

  public BitArray bits;
  public int size;

  /**
   * Leaves bits null and size 0 until SizedBitsCodec sets both through setBits and setSize.
   */
  public SizedBits() {
  }

  public SizedBits(int size) {

    this(size, false);
  }

  public SizedBits(int size, boolean bits) {
    super();

    this.bits = new BitArray(size, bits);
    this.size = size;
  }

  public BitArray getBits() {

    return bits;
  }

  public boolean isSet(int nth) {
    boolean result;

    // Only the upper bound is checked. A negative index reaches BitArray, where indexing the byte
    // array throws ArrayIndexOutOfBoundsException.
    if (nth >= size) {
      throw new RuntimeWrapperException("Index out of bounds: " + nth + ".");
    }

    result = bits.isSet(nth);

    return result;
  }

  public void setBit(int nth, boolean set) {

    if (nth >= size) {
      throw new RuntimeWrapperException("Index out of bounds: " + nth + ".");
    }

    bits.setBit(nth, set);
  }

  public void fill(boolean set) {

    bits.fill(set, size);
  }

  public static BitArray bitsOf(SizedBits obj) {
    return obj.bits;
  }

  public static int sizeOf(SizedBits obj) {
    return obj.size;
  }

  public static BitArray setBits(SizedBits obj, BitArray bits) {
    obj.bits = bits;
    return bits;
  }

  public static int setSize(SizedBits obj, int size) {
    obj.size = size;
    return size;
  }

  @Override
  public boolean equals(Object b) {

    if (this == b) {
      return true;
    }

    if (!(b instanceof SizedBits)) {
      return false;
    }

    SizedBits other = (SizedBits) b;

    if (this.size != other.size) {

      return false;
    }

    if (!this.bits.equals(other.bits)) {

      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Combines the BitArray hash with the size, matching equals, which checks both.
    return bits.hashCode() ^ size;
  }

  public String toString() {

    // Shows only the bits, not the size.
    return bits.toString();
  }
}
