package app.cache.entry;

import app.account.status.AccountStatus;
import app.account.status.User;
import app.chat.roster.UserManager;
import app.crypto.identity.Acl;
import app.crypto.identity.Permissions;
import app.id.Identifiable;
import app.loader2.AbstractSerializer;

/**
 * Record pairing an entry identifier with its access control list and CacheEntry.
 */
public final class EntryRecord implements Identifiable<EntryWrapper> {

    /**
     * Serializer for EntryRecord.
     */
    public final static AbstractSerializer<EntryRecord> CODEC = new EntryRecordCodec();

    /**
     * An empty instance.
     */
    public final static EntryRecord EMPTY = EntryRecord.create(null, null, CacheEntry.SCHEDULED_TYPES);

    /**
     * Identifier and ACL.
     */
    public final EntryWrapper wrapper;
    public Acl details;
    /**
     * CacheEntry.
     */
    public CacheEntry entry;

    /**
     * Constructor.
     */
    public EntryRecord(EntryWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * Static accessors used by the serializer.
     */
    public static EntryWrapper wrapperOf(EntryRecord entryRecord) { return entryRecord.wrapper; }

    public static Acl detailsOf(EntryRecord entryRecord) { return entryRecord.details; }

    public static CacheEntry entryOf(EntryRecord entryRecord) { return entryRecord.entry; }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        // Equality and the hash depend only on the wrapper, so records with different ACLs or
        // entries can still compare equal.
        if (null != o && o instanceof EntryRecord) {
            EntryRecord other = (EntryRecord) o;
            // Two records with null wrappers are treated as equal, which matches the hash of 0.
            if (null == this.wrapper) { return (null == other.wrapper ? true : false); }
            return this.wrapper.equals(other.wrapper);
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return (null == this.wrapper ? 0 : this.wrapper.hashCode());
    }

    /**
     * Getters.
     */
    public CacheEntry getEntry() { return entry; }

    /**
     * Getters.
     */
    public EntryWrapper getWrapper() { return wrapper; }

    /**
     * Setter for the details field.
     */
    public static Acl setDetails(EntryRecord entryRecord, Acl details) { return (entryRecord.details = details); }

    /**
     * {@inheritDoc}
     */
    @Override
    public EntryWrapper id() { return wrapper; }

    /**
     * Setter for the entry field.
     */
    public static CacheEntry setEntry(EntryRecord entryRecord, CacheEntry entry) { return (entryRecord.entry = entry); }

    /**
     * Factory method.
     */
    public static EntryRecord create(EntryWrapper wrapper, Acl details, CacheEntry entryStore) {
        EntryRecord entryRecord = new EntryRecord(wrapper);
        entryRecord.details = details;
        entryRecord.entry = entryStore;
        return entryRecord;
    }

    /**
     * Decides whether the logged-in user of the given manager, or one of its memberships, may view this entry.
     */
    public boolean canView(UserManager channel) {
        // Without a logged-in user, the result is always false.
        if (null != channel && channel.isLoggedIn()) {
            // A root account may view the entry without any ACL check.
            if (channel.getLoggedInUserSnapshot().getStatus() == AccountStatus.ENABLED_ROOT) { return true; }
            // A record such as EMPTY, which has a null ACL,
            // grants no view to a logged-in user who is not root.
            if (null == details) { return false; }
            Permissions accessFlags = details.getPermissionsFor(channel.getUser());
            if (null != accessFlags && accessFlags.has(Permissions.Access.X)) { return true; }
            // The X (manage) permission held by any membership is enough to grant the view.
            for (int i = 0; i < channel.getMembershipCount(); i++) {
                User alias = channel.getMembership(i).getTeam();
                Permissions otherFlags = details.getPermissionsFor(alias);
                if (null != otherFlags && otherFlags.has(Permissions.Access.X)) { return true; }
            }
        }
        return false;
    }

}
