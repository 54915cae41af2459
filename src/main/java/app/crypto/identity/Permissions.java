package app.crypto.identity;

import app.loader2.AbstractSerializer;

/**
 *
 * A set of {@link Access} permissions, stored as one bit per access mode.
 *
 */
public final class Permissions {

    /**
     *
     * The serializer to de/serialize the components of this object.
     *
     */
    public static final AbstractSerializer<Permissions> adapter = new PermissionAdapter();

    /**
     *
     * An empty set of permissions.
     *
     */
    public static final Permissions NONE = none();

    /**
     *
     * A {@link Permissions} object has {@link Access#R} access.
     *
     */
    public static final Permissions READ_ONLY = of(Access.R);

    /**
     *
     * A {@link Permissions} object has {@link Access#R} and
     * {@link Access#W} access.
     *
     */
    public static final Permissions READ_WRITE = of(Access.R,Access.W);

    /**
     *
     * A {@link Permissions} object has {@link Access#R}, {@link Access#W},
     * and {@link Access#X} access, respectively.
     *
     */
    public static final Permissions ALL = of(Access.R, Access.W, Access.X);

    /**
     *
     * A {@link Permissions} object has {@link Access#W} access.
     *
     */
    public static final Permissions WRITE_ONLY = of(Access.W);

    /**
     *
     * A {@link Permissions} object has {@link Access#X} access.
     *
     */
    public static final Permissions EXECUTE_ONLY = of(Access.X);

    /**
     *
     * The {@link Permissions} used by {@link Acl#DEFAULT}.
     *
     */
    public static final Permissions FULL = ALL;

    /**
     * Bit n stands for Access with ordinal n, for example R|X gives 0b101 = 5. Reordering Access
     * changes the meaning of stored bytes.
     */
    public byte bits;




    /**
     *
     * Constructor.
     *
     */
    public Permissions() {

    }

    public static byte getBits(Permissions self) {
        return self.bits;
    }

    public static byte setBits(Permissions self, byte bits) {
        return self.bits = bits;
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

        if (that instanceof Permissions) {

            Permissions thatObject = (Permissions) that;
            return bits == thatObject.bits;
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
        // Widens the byte with sign extension, which stays consistent with equals because equal
        // bits always give the same value.
        return bits;
    }







    /**
     *
     * Returns {@code true} or {@code false} depending on if
     * the {@link Permissions} object has the requested
     * {@link Access} permission.
     *
     */
    public boolean has(Access access) {
        // For W, ordinal 1 gives mask 0b010.
        return (bits & (1 << access.ordinal())) != 0;
    }


    /**
     *
     * Adds the specified access permissions to this {@link Permissions}
     * object. If the permission is already defined by this permission
     * set, this permission set will be unmodified.
     *
     */
    public void add(Access access) {
        // Idempotent, because OR leaves a bit that is already set unchanged.
        bits |= 1 << access.ordinal();
    }




    /**
     *
     * Static factory method that returns an empty {@link Permissions}
     * object, i.e., a {@link Permissions} object with no defined
     * {@link Access} bits.
     *
     */
    public static Permissions none() {
        // Call the factory without any access modes.
        return of((Access[]) null);
    }


    /**
     *
     * Static factory method that returns a {@link Permissions}
     * object with the bits of the specified {@link Access}
     * modes ORed together.
     *
     */
    public static Permissions of(Access... accesses) {

        // Create an empty access object.
        Permissions permissions = new Permissions();
        // A null array means no modes, so none() and of() with no arguments both give 0.
        permissions.bits = 0;

        // A null element inside the array throws NullPointerException in add.
        if (accesses != null) {
            // For each access record specified,
            for (int i = 0; i < accesses.length; i++) {
                // Add each access permission specified to this permissions object.
                permissions.add(accesses[i]);
            }
        }

        // Return the permissions object.
        return permissions;
    }


    /**
     *
     * Specifies the permission to reading, writing and executing.
     *
     */
    public enum Access {

        /**
         * Permission to read.
         */
        R('r'),

        /**
         * Permission to write.
         */
        W('w'),

        /**
         * Permission to execute.
         */
        X('x'),

        /**
         * Free play: the server's permission byte must carry bit 3; nothing in the client sets it,
         * so a play charge applies unless the server grants it.
         */
        FREE_PLAY('f');


        /**
         * Declared after the constants because an enum's constants have to come first.
         */
        public static final AbstractSerializer<Access> adapter = new AccessAdapter();


        /**
         * Cached once; callers share this array, so writes to it affect every lookup.
         */
        public static final Access[] VALUES = Access.values();

        public final char symbol;


        /*package*/ Access(char symbol) {
            this.symbol = symbol;
        }

        public static char getSymbolOf(Access self) {
            return self.symbol;
        }

        public char getSymbol() {
            return symbol;
        }

        public static Access[] getValues() {
            return VALUES;
        }


        /**
         * Linear search over the values; unknown symbols give null, not an exception.
         */
        public static Access fromSymbol(char symbol) {
            // For each access mode,
            for (int i = 0; i < getValues().length; i++) {
                // Check if each access mode's symbol is equal to the current symbol.
                if (getValues()[i].getSymbol() == symbol) {
                    // Return the access mode that is equal to the parameter symbol.
                    return getValues()[i];
                }
            }
            // Otherwise, return null.
            return null;
        }


    }


}
