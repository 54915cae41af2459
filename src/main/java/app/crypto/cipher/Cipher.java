package app.crypto.cipher;

/**
 * Something capable of encrypting bytes.
 */
public interface Cipher {

}
