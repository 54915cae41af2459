package app.crypto.identity;

import app.account.status.User;
import app.loader2.AbstractSerializer;
import app.math.ByteUtil;
import app.codec.HexLowerCodec;

/**
 *
 * Pairs a user with that user's public key.
 *
 */
public final class Identity {

    /**
     *
     * The serializer to de/serialize the components of this object.
     *
     */
    public static final AbstractSerializer<Identity> adapter = new IdentityAdapter();

    /**
     * Parsed once when the class loads, so a malformed string here fails class initialization.
     */
    public static final Keyring.SecretKey masterKey = Keyring.SecretKey.parse("mk_e909f05afaf556631c2a8435c9dba400");

    public User userId;


    public PublicKey key;




    /**
     *
     * Constructor.
     *
     */
    public Identity() {

    }

    public static User getUserIdOf(Identity self) {
        return self.userId;
    }

    public static User setUserId(Identity self, User userId) {
        return self.userId = userId;
    }

    public User getUserId() {
        return userId;
    }

    public static PublicKey getKeyOf(Identity self) {
        return self.key;
    }

    public static PublicKey setKey(Identity self, PublicKey key) {
        return self.key = key;
    }

    public PublicKey getKey() {
        return key;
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

        // Both userId and key are dereferenced, so an Identity with either one null throws
        // NullPointerException on comparison.
        if (that instanceof Identity) {

            Identity thatObject = (Identity) that;
            return userId.equals(thatObject.userId)
                && key.equals(thatObject.key);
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
        // XOR of the two hashes; equal userId and key hashes cancel to zero, which is legal but
        // collides.
        return userId.hashCode()
            ^ key.hashCode();
    }

    /**
     *
     * Returns the string representation of this object.
     *
     */
    @Override
    public String toString() {
        // Shows only the user, so two identities with different keys print alike.
        return userId.toString();
    }







    /**
     *
     * An implemented public key for an {@link Identity}.
     *
     */
    public static final class PublicKey {

        /**
         *
         * The serializer to de/serialize the components of this object.
         *
         */
        public static final AbstractSerializer<PublicKey> adapter = new PublicKeyAdapter();

        public byte[] bytes;




        /**
         *
         * Constructor.
         *
         */
        public PublicKey() {

        }

        public static byte[] getBytesOf(PublicKey self) {
            return self.bytes;
        }

        public static byte[] setBytes(PublicKey self, byte[] bytes) {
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

            if (that instanceof PublicKey) {

                PublicKey thatObject = (PublicKey) that;
                // Compares contents, not array references; a key and its deserialized copy are
                // equal.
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
         *
         * Encodes this object as a string.
         *
         */
        public String encode() {
            // Prefixed form "pk_" plus lowercase hex, for example bytes {0x0a, 0xff} give
            // "pk_0aff".
            return "pk_"
                + HexLowerCodec.INSTANCE.encode(bytes);
        }


    }


}
