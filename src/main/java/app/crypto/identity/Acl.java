package app.crypto.identity;

import app.account.status.User;
import app.cache.StringMap;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;

/**
 *
 * An access list with three general permission sets and per-user permissions.
 *
 */
public final class Acl {

    /**
     *
     * The serializer to de/serialize the components of this object.
     *
     */
    public static final AbstractSerializer<Acl> adapter = new AclAdapter();

    /**
     *
     * An {@link Acl} with {@link Permissions#FULL} in all three general permission sets.
     *
     */
    public static final Acl DEFAULT = of(Permissions.FULL, Permissions.FULL, Permissions.FULL);

    public Permissions primaryPermissions;


    public Permissions secondaryPermissions;


    public Permissions tertiaryPermissions;


    public StringMap<User,Permissions> entries;




    /**
     *
     * Constructor.
     *
     */
    public Acl() {

    }

    public static Permissions getPrimaryPermissionsOf(Acl self) {
        return self.primaryPermissions;
    }

    public static Permissions setPrimaryPermissions(Acl self, Permissions primaryPermissions) {
        return self.primaryPermissions = primaryPermissions;
    }

    public static Permissions getSecondaryPermissionsOf(Acl self) {
        return self.secondaryPermissions;
    }

    public static Permissions setSecondaryPermissions(Acl self, Permissions secondaryPermissions) {
        return self.secondaryPermissions = secondaryPermissions;
    }

    public static Permissions getTertiaryPermissionsOf(Acl self) {
        return self.tertiaryPermissions;
    }

    public static Permissions setTertiaryPermissions(Acl self, Permissions tertiaryPermissions) {
        return self.tertiaryPermissions = tertiaryPermissions;
    }

    public static StringMap<User,Permissions> getEntriesOf(Acl self) {
        return self.entries;
    }

    public static StringMap setEntries(Acl self, StringMap entries) {
        return self.entries = entries;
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

        if (that instanceof Acl) {

            Acl thatObject = (Acl) that;
            // The tertiary set may be null for an Acl built by of, so it is compared null-safely.
            if (!(primaryPermissions.equals(thatObject.primaryPermissions)
                && secondaryPermissions.equals(thatObject.secondaryPermissions)
                && (tertiaryPermissions == null
                    ? thatObject.tertiaryPermissions == null
                    : tertiaryPermissions.equals(thatObject.tertiaryPermissions)))) {

                return false;
            }

            if (entries.size() != thatObject.entries.size()) {

                return false;
            }
            // Entries are compared by index, so the same users stored in a different order are not
            // equal.
            for (int i = 0; i < entries.size(); i++) {
                if (!entries.keyAt(i).equals(thatObject.entries.keyAt(i))) {

                    return false;
                }
                if (!entries.valueAt(i).equals(thatObject.entries.valueAt(i))) {

                    return false;
                }
            }

            return true;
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
        int hashCode = primaryPermissions.hashCode()
            ^ secondaryPermissions.hashCode()
            ^ (tertiaryPermissions == null ? 0 : tertiaryPermissions.hashCode());
        // Only keys are hashed, which is still consistent with equals because equal Acls have
        // equal keys.
        for (int i = 0; i < entries.size(); i++) {
            hashCode = hashCode ^ entries.keyAt(i).hashCode();
        }
        return hashCode;
    }










    /**
     *
     * Static factory method that returns
     * an {@link Acl} object with the normal permissions specified.
     *
     */
    public static Acl of(Permissions primaryPermissions, Permissions secondaryPermissions, Permissions tertiaryPermissions) {
        // Only the primary and secondary sets are checked; the tertiary set may be null.
        if (primaryPermissions == null || secondaryPermissions == null) {

            throw new RuntimeWrapperException("Norm permissions cannot be null.");
        }
        Acl acl = new Acl();

        acl.primaryPermissions = primaryPermissions;
        acl.secondaryPermissions = secondaryPermissions;
        acl.tertiaryPermissions = tertiaryPermissions;
        // Each Acl gets its own map, so entries added later are not shared.
        acl.entries = new StringMap<>(2);

        return acl;
    }


    /**
     *
     * Searches the {@link Acl} for the matching {@link Permissions} to the given {@link User},
     * and returns null if none is found.
     *
     */
    public Permissions getPermissionsFor(User userId) {
        // Returns null for users with no entry; the general sets are not consulted.
        return entries.get(userId);
    }


}
