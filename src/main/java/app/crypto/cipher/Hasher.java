package app.crypto.cipher;

import app.glyph.error.RuntimeWrapperException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 digests of byte arrays; instance is the shared hasher.
 */
public final class Hasher {

    public static final Hasher instance = new Hasher();

    private Hasher() {
    }

    /** The 32-byte SHA-256 digest of the data. */
    public byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeWrapperException(e);
        }
    }
}
