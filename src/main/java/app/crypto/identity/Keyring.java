package app.crypto.identity;

import app.account.status.User;
import app.codec.HexLowerCodec;
import app.crypto.cipher.Hasher;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;
import app.math.ByteUtil;

/**
 *
 * Pairs a user with a secret derived from a secret key and that user's public key.
 *
 */
public final class Keyring {

    /**
     *
     * The serializer to de/serialize the components of this object.
     *
     */
    public static final AbstractSerializer<Keyring> adapter = new KeyringAdapter();

    /**
     * Parsed once when the class loads, so a malformed string here fails class initialization.
     */
    public static final SecretKey defaultKey = SecretKey.parse("mk_aa740a2eabaca0371d48e9ab1ee45a3f");

    public User identity;


    public SharedSecret sharedSecret;




    /**
     *
     * Constructor.
     *
     */
    public Keyring() {

    }

    public static User getIdentityOf(Keyring self) {
        return self.identity;
    }

    public static User setIdentity(Keyring self, User identity) {
        return self.identity = identity;
    }

    public static SharedSecret getSharedSecretOf(Keyring self) {
        return self.sharedSecret;
    }

    public static SharedSecret setSharedSecret(Keyring self, SharedSecret sharedSecret) {
        return self.sharedSecret = sharedSecret;
    }




    /**
     *
     * Compares this object to the specified object for equality.
     *
     */
    @Override
    public boolean equals(Object that) {

        if (that == null) {

            return false;
        }

        if (that instanceof Keyring) {

            Keyring thatObject = (Keyring) that;
            // Throws NullPointerException if identity or sharedSecret is null on this object.
            return identity.equals(thatObject.identity)
                && sharedSecret.equals(thatObject.sharedSecret);
        }

        return false;
    }

    /**
     *
     * Returns the hash code value for this object.
     *
     */
    @Override
    public int hashCode() {
        return identity.hashCode()
            ^ sharedSecret.hashCode();
    }

    /**
     *
     * Returns the string representation of this object.
     *
     */
    @Override
    public String toString() {
        return identity.toString();
    }








    /**
     *
     * Creates an instance of {@link Keyring} for the user of the given {@link Identity}.
     *
     */
    public static Keyring of(Identity identity, SecretKey secretKey) {
        // Takes the user and the public key from the given identity; it must have a key, or derive
        // fails on null.
        Keyring keyring = new Keyring();
        keyring.identity = identity.getUserId();
        keyring.sharedSecret = SharedSecret.derive(secretKey, identity.getKey());
        return keyring;
    }


    /**
     *
     * A 128-bit salt used to derive a {@link SharedSecret} from another user's {@link Identity.PublicKey}.
     *
     */
    public static final class SecretKey {

        /**
         *
         * The serializer to de/serialize the components of this object.
         *
         */
        public static final AbstractSerializer<SecretKey> adapter = new SecretKeyAdapter();

        /**
         *
         * The default secret key.
         *
         */
        public static final SecretKey defaultKey = SecretKey.parse("sk_00000000000000000000000000000000");

        public byte[] bytes;




        /**
         *
         * Constructor.
         *
         */
        public SecretKey() {

        }

        public static byte[] getBytesOf(SecretKey self) {
            return self.bytes;
        }

        public static byte[] setBytes(SecretKey self, byte[] bytes) {
            return self.bytes = bytes;
        }

        public byte[] getBytes() {
            return bytes;
        }




        /**
         *
         * Compares this object to the specified object for equality.
         *
         */
        @Override
        public boolean equals(Object that) {

            if (that == null) {

                return false;
            }

            if (that instanceof SecretKey) {

                SecretKey thatObject = (SecretKey) that;
                return ByteUtil.bytesEqual(bytes, thatObject.bytes);
            }

            return false;
        }

        /**
         *
         * Returns the hash code value for this object.
         *
         */
        @Override
        public int hashCode() {
            return ByteUtil.bytesHashCode(bytes);
        }

        /**
         * Returns the string representation of this object.
         */
        @Override
        public String toString() {
            return encode();
        }




        /**
         * Parses the specified string and returns a key with all the fields.
         */
        public static SecretKey parse(String string) {
            // Skips a three-character prefix without checking it, so "sk_" and any other three
            // characters are treated alike. The remainder must decode to exactly 16 bytes.
            return fromBytes(HexLowerCodec.INSTANCE.decode(string.substring(3)));
        }


        /**
         * Constructs a {@link SecretKey} object from raw bytes.
         */
        public static SecretKey fromBytes(final byte[] bytes) {

            // Wraps the RecoverableError from validateLength so callers see an unchecked
            // exception.
            try {
                // Check the validity of the salt as a SecretKey.
                validateLength(bytes);
            }
            catch (Exception e) {
                throw new RuntimeWrapperException(e);
            }

            // Encapsulate the bytes specified as a SecretKey.
            SecretKey object = new SecretKey();
            // Stores the caller's array as given, so later changes to that array change this key.
            object.bytes = bytes;
            return object;
        }


        /**
         * Validates the length of bytes that comprise a secret key.
         */
        public static void validateLength(byte[] bytes) {

            // Exactly 16 bytes (128 bits) pass; a null array throws NullPointerException here
            // instead.
            if (bytes.length != 16) {

                throw new RecoverableError("Salt needs to be 128 bits in length.");
            }
        }


        /**
         * Encodes this object as a string.
         */
        public String encode() {
            return "sk_" + HexLowerCodec.INSTANCE.encode(bytes);
        }

    }


    /**
     *
     * Holds the bytes of a {@link Keyring.SecretKey} and a hash of them with
     * another user's {@link Identity.PublicKey} bytes.
     *
     */
    public static final class SharedSecret {

        /**
         *
         * The serializer to de/serialize the components of this object.
         *
         */
        public static final AbstractSerializer<SharedSecret> adapter = new SharedSecretAdapter();

        public byte[] secretBytes;


        public byte[] publicBytes;




        /**
         *
         * Constructor.
         *
         */
        public SharedSecret() {

        }

        public static byte[] getSecretBytesOf(SharedSecret self) {
            return self.secretBytes;
        }

        public static byte[] setSecretBytes(SharedSecret self, byte[] secretBytes) {
            return self.secretBytes = secretBytes;
        }

        public static byte[] getPublicBytesOf(SharedSecret self) {
            return self.publicBytes;
        }

        public static byte[] setPublicBytes(SharedSecret self, byte[] publicBytes) {
            return self.publicBytes = publicBytes;
        }




        /**
         *
         * Compares this object to the specified object for equality.
         *
         */
        @Override
        public boolean equals(Object that) {

            if (that == null) {

                return false;
            }

            if (that instanceof SharedSecret) {

                SharedSecret thatObject = (SharedSecret) that;
                // Both arrays are compared by content, in the same field order that hashCode uses.
                return ByteUtil.bytesEqual(publicBytes, thatObject.publicBytes)
                    && ByteUtil.bytesEqual(secretBytes, thatObject.secretBytes);
            }

            return false;
        }

        /**
         *
         * Returns the hash code value for this object.
         *
         */
        @Override
        public int hashCode() {
            // Combines with OR, which is still consistent with equals because equal objects give
            // equal parts.
            return ByteUtil.bytesHashCode(publicBytes)
                | ByteUtil.bytesHashCode(secretBytes);
        }

        /**
         * Returns the string representation of this object.
         */
        @Override
        public String toString() {
            // Public part first, then the secret part, split by a colon, for example "ab12:00ff".
            return HexLowerCodec.INSTANCE.encode(publicBytes) + ":" + HexLowerCodec.INSTANCE.encode(secretBytes);
        }





        /**
         *
         * Creates a {@link SharedSecret} whose {@link SharedSecret#secretBytes} are the
         * {@link Keyring.SecretKey#bytes} and whose {@link SharedSecret#publicBytes} are the
         * hash of those bytes with the {@link Identity.PublicKey#bytes}.
         *
         */
        public static SharedSecret derive(SecretKey secretKey, Identity.PublicKey publicKey) {
            // Creates the shared secret with the specified parameters.
            return create(secretKey, publicKey);
        }


        /**
         *
         * Method that creates an instance of {@link SharedSecret} from a {@link Keyring.SecretKey} and
         * an {@link Identity.PublicKey}.
         *
         */
        public static SharedSecret create(SecretKey key, Identity.PublicKey peerKey) {
            SharedSecret object = new SharedSecret();
            // Shares the key's own array rather than a copy.
            object.secretBytes = key.getBytes();
            object.publicBytes = hash(key.getBytes(), peerKey.getBytes());
            return object;
        }


        /**
         *
         * Hashes the {@link Keyring.SecretKey#bytes} with the {@link Identity.PublicKey#bytes}
         * and keeps the first 16 bytes of the digest.
         *
         */
        public static byte[] hash(final byte[] secretBytes, final byte[] metaBytes) {
            // Concatenates the secret bytes then the peer bytes, hashes the result and keeps the
            // first 16 bytes; swapping the inputs changes the result.
            return ByteUtil.copyOfBytes(Hasher.instance.digest(ByteUtil.concatBytes(new byte[][]{secretBytes, metaBytes})), 16);
        }


    }


}
