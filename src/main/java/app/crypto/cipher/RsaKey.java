/*
 * Holds RSA key numbers and applies one as a plain modular power. applyKey reads the input as an
 * unsigned big-endian integer, raises it to exponent mod modulus, and returns the shortest
 * big-endian bytes of the result from toFixedBytes.
 */
package app.crypto.cipher;

import java.math.BigInteger;

public final class RsaKey {

  public final BigInteger modulus;
  public final BigInteger exponent;

  // May be null.
  public final BigInteger privateExponent;

  public RsaKey(BigInteger exponent, BigInteger privateExponent, BigInteger modulus) {
    this.exponent = exponent;
    this.privateExponent = privateExponent;
    this.modulus = modulus;
  }

  // Big-endian bytes of the value, without a leading sign byte.
  public final byte[] toFixedBytes(BigInteger source) {
    // Zero has bit length 0 and still gets (0 - 1) / 8 + 1 = 1 byte. 256 has 9 bits and gives 2
    // bytes, {0x01, 0x00}.
    int numBytes = (source.bitLength() - 1) / 8 + 1;
    byte[] result = new byte[numBytes];

    int bitOffset = 0;
    for (int outByteIndex = 0; outByteIndex < result.length; outByteIndex++) {
      for (int innerBitOffset = 0; innerBitOffset < 8; innerBitOffset++) {
        if (source.testBit(bitOffset + innerBitOffset)) {
          result[result.length - outByteIndex - 1] |= (1 << innerBitOffset);
        }
      }
      bitOffset += 8;
    }

    return result;
  }

  public byte[] applyKey(byte[] input) {
    BigInteger valueAsBigInt = new BigInteger(1, input);
    BigInteger result = valueAsBigInt.modPow(exponent, modulus);
    return toFixedBytes(result);
  }
}
