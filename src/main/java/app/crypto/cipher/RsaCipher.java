/*
 * Wraps a key parsed from a packed layout: two big-endian bytes giving the modulus length, then
 * the modulus bytes, then exponent bytes to the end. It builds an RsaKey with no private exponent.
 * encrypt raises the whole input, at most 245 bytes, to the exponent through RsaKey and puts the
 * four-byte big-endian input length in front.
 */
package app.crypto.cipher;

import app.codec.Base64Util;
import app.glyph.error.RuntimeWrapperException;
import app.math.ByteUtil;

import java.math.BigInteger;

public class RsaCipher implements Cipher {

  public final byte[] key;
  public final RsaKey rsaKey;

  public RsaCipher(String key) {
    // Skips the first nine characters; "rsa2048p_" and "rsa2048s_" from describe are both that
    // long.
    this(Base64Util.decode(key.substring("rsa2048p_".length())));
  }

  public RsaCipher(byte[] key) {
    this.key = key;

    int moduloLength = ((key[0] & 0xff) << 8) + (key[1] & 0xff);

    byte[] modulus = new byte[moduloLength];
    for (int i = 0; i < modulus.length; i++) {
      // If the declared length exceeds key.length - 2, this copy runs past the key and throws
      // ArrayIndexOutOfBoundsException.
      modulus[i] = key[i + 2];
    }

    byte[] exponent = new byte[key.length - modulus.length - 2];
    for (int i = 0; i < exponent.length; i++) {
      exponent[i] = key[i + 2 + modulus.length];
    }

    this.rsaKey = new RsaKey(new BigInteger(exponent), null, new BigInteger(modulus));
  }

  public int maxBlockSize() {
    return 245;
  }

  public byte[] encrypt(byte[] input) {
    if (input.length > maxBlockSize()) {
      throw new RuntimeWrapperException(
          "RSA: too many bytes to encrypt: " + input.length + " (max=" + maxBlockSize() + ")");
    }

    // Empty input returns ByteUtil.EMPTY_BYTES, with no length header.
    if (input.length == 0) {
      return ByteUtil.EMPTY_BYTES;
    }

    byte[] encrypted = rsaKey.applyKey(input);

    byte[] result = new byte[4 + encrypted.length];
    result[0] = (byte) ((input.length >>> 24) & 0xff);
    result[1] = (byte) ((input.length >>> 16) & 0xff);
    result[2] = (byte) ((input.length >>> 8) & 0xff);
    result[3] = (byte) ((input.length >>> 0) & 0xff);

    System.arraycopy(encrypted, 0, result, 4, encrypted.length);
    return result;
  }

  public String describe() {
    // Keys longer than 900 bytes get "s_", all others "p_".
    return "rsa2048" + (key.length > 900 ? "s_" : "p_") + Base64Util.encode(key);
  }

  @Override
  public String toString() {
    return describe();
  }

}
