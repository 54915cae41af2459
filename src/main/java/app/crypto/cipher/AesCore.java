package app.crypto.cipher;

import app.glyph.error.RuntimeWrapperException;

import java.security.GeneralSecurityException;

import javax.crypto.spec.SecretKeySpec;

/**
 * The AES block function: init takes a 16, 24 or 32 byte key, encryptBlock turns one 16-byte
 * block into its cipher block.
 */
public final class AesCore {

  private javax.crypto.Cipher cipher;

  public void init(byte[] key) {
    try {
      cipher = javax.crypto.Cipher.getInstance("AES/ECB/NoPadding");
      cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
    } catch (GeneralSecurityException e) {
      throw new RuntimeWrapperException(e);
    }
  }

  public byte[] encryptBlock(byte[] block) {
    try {
      return cipher.doFinal(block);
    } catch (GeneralSecurityException e) {
      throw new RuntimeWrapperException(e);
    }
  }
}
