/*
 * Encrypts byte arrays in 16-byte chunks with an AesCore schedule built once from the key in the
 * constructor. encrypt writes a four-byte length header, then each chunk, with the tail padded by
 * MathUtils.randomInt(256) values, through the schedule. describe and toString report the key size
 * in bits and the Base64 key, so a 32-byte key from generateKey prints as "aes256_..."
 */
package app.crypto.cipher;

import app.codec.Base64Util;
import app.math.MathUtils;
import app.nav.AppContext;

public class AesCipher implements Cipher {

  public final byte[] key;

  public final AesCore schedule;

  public byte[] block;

  public AesCipher(byte[] key) {
    this.key = key;
    this.schedule = new AesCore();
    this.schedule.init(key);
  }

  public static byte[] generateKey() {
    return AppContext.getInstance().getRandom().nextBytes(32);
  }

  public byte[] encrypt(byte[] input) {
    if (block == null) {
      block = new byte[16];
    }

    // Rounds up to whole blocks: 20 input bytes give (19 / 16) + 1 = 2 blocks and a 36-byte
    // result. Empty input still gives one block, all padding, because -1 / 16 is 0.
    int numBlocks = (input.length - 1) / 16 + 1;
    byte[] result = new byte[numBlocks * 16 + 4];

    // 4-byte big-endian length prefix; the last block is padded with random bytes.
    result[0] = (byte) ((input.length >>> 24) & 0xff);
    result[1] = (byte) ((input.length >>> 16) & 0xff);
    result[2] = (byte) ((input.length >>> 8) & 0xff);
    result[3] = (byte) ((input.length >>> 0) & 0xff);

    for (int resultPos = 4; resultPos < result.length;) {
      for (int blockPos = 0; blockPos < 16; blockPos++) {
        if (resultPos - 4 < input.length) {
          block[blockPos] = input[resultPos - 4];
        } else {
          block[blockPos] = (byte) MathUtils.randomInt(256);
        }
        resultPos++;
      }

      // block is reassigned to the array encryptBlock returns, so later chunks and later calls
      // fill that array.
      block = schedule.encryptBlock(block);

      int startPos = resultPos - 16;
      for (int i = 0; i < 16; i++) {
        result[startPos] = block[i];
        startPos++;
      }
    }

    return result;
  }

  public String describe() {
    return "aes" + (key.length * 8) + "_" + Base64Util.encode(key);
  }

  @Override
  public String toString() {
    return describe();
  }
}
