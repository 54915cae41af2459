/*
 * Growable bit set packed into a byte array. Bit n lives in byte n/8 at position n%8, and bit 0 is
 * the lowest bit of byte 0. Reads past the stored bytes return false and writes past them grow the
 * array, so the array length is not a bit count. equals and hashCode ignore high zero bytes, so
 * arrays of different lengths with the same set bits are equal. toBitString prints the bytes from
 * the highest index down.
 */
package app.format.number;

import app.codec.HexUpperCodec;
import app.loader2.AbstractSerializer;
import app.math.ByteUtil;

public final class BitArray {

  public static final BitArray EMPTY = new BitArray();

  /**
   * Static fields initialize in textual order, so this line must stay below EMPTY or it would call
   * toBitString on null.
   */
  public static final String EMPTY_BIT_STRING = BitArray.EMPTY.toBitString();
  public static final AbstractSerializer<BitArray> codec = new BitArrayCodec();
  /**
   * setBit may swap in a longer array, so a reference taken earlier through bytesOf does not see
   * later writes past its end.
   */
  public byte[] bytes;

  public BitArray() {

    this(ByteUtil.EMPTY_BYTES);
  }

  public BitArray(int size) {

    this(size, false);
  }

  public BitArray(byte[] bytes) {
    super();

    this.bytes = bytes;
  }

  public BitArray(int size, boolean initialBit) {
    // Rounds the bit count up to whole bytes: size 10 gives 2 bytes and size 0 gives an empty
    // array.
    this(new byte[((size + 7) / 8)]);

    fill(initialBit, size);
  }

  public boolean isSet(int nth) {
    boolean result;

    // A right shift by 3 divides by 8: nth 13 picks byte 1, and the mask below is 1 << 5, which is
    // 0x20.
    int byteBucket = (nth >> 3);

    if (byteBucket >= bytes.length) {

      result = false;

    } else {

      byte mask = (byte) (1 << (nth & 0x7));

      result = ((bytes[byteBucket] & mask) != 0);
    }

    return result;
  }

  public void setBit(int nth, boolean set) {

    int byteBucket = (nth >> 3);

    // Grows to exactly byteBucket + 1 bytes, even when clearing a bit. Setting bit 20 on a 1-byte
    // array yields 3 bytes, with the old byte copied in first.
    if (byteBucket >= bytes.length) {

      byte[] newBytes = new byte[byteBucket + 1];

      System.arraycopy(bytes, 0, newBytes, 0, bytes.length);

      bytes = newBytes;
    }

    byte mask = (byte) (1 << (nth & 0x7));

    if (set) {

      bytes[byteBucket] = (byte) (bytes[byteBucket] | mask);

    } else {

      bytes[byteBucket] = (byte) (bytes[byteBucket] & (~mask));
    }
  }

  public void fill(boolean set, int size) {

    for (int a = 0; a < size; a++) {

      setBit(a, set);
    }
  }

  public boolean equals(Object b) {

    if (this == b) {
      return true;
    }

    if (!(b instanceof BitArray)) {
      return false;
    }

    BitArray ae = (BitArray) b;
    BitArray be = this;

    // Makes be the longer array. Its extra high bytes must all be zero before the shared low bytes
    // are compared, so {0x05} equals {0x05, 0x00}.
    if (ae.bytes.length > be.bytes.length) {

      be = ae;
      ae = this;
    }

    for (int a = be.bytes.length - 1; a >= ae.bytes.length; a--) {

      if (be.bytes[a] != 0) {

        return false;
      }
    }

    for (int a = ae.bytes.length - 1; a >= 0; a--) {

      if (be.bytes[a] != ae.bytes[a]) {

        return false;
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    int value;

    value = 9;

    // Trailing zero bytes are ignored, as in equals.
    int length = bytes.length;
    while (length > 0 && bytes[length - 1] == 0) {
      length--;
    }

    for (int a = 0; a < length; a++) {

      value = value * 13 + bytes[a];
    }

    return value;
  }

  public String toString() {

    return "0x" + toBitString();
  }

  public String toBitString() {
    String result;

    result = "";

    // Each byte adds two characters to the front of the string, so the byte at index 0 ends up
    // rightmost.
    for (int a = 0; a < bytes.length; a++) {

      String low = String.valueOf(HexUpperCodec.INSTANCE.encodeUnit(1, a, 1, bytes));
      result = low + result;

      String high = String.valueOf(HexUpperCodec.INSTANCE.encodeUnit(0, a, 1, bytes));
      result = high + result;
    }

    return result;
  }

  /**
   * Returns the live array, not a copy.
   */
  public static byte[] bytesOf(BitArray obj) {
    return obj.bytes;
  }
}
