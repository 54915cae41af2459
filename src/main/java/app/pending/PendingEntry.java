/*
 * Holds one pending translation entry keyed by a PendingEntryId, which combines an owner, a locale
 * source and a label. Equality and hashing depend on that id alone. The fields are public and
 * reached two ways: PendingEntryAdapter writes and rebuilds an entry field by field through static
 * get/set pairs, and other callers use the instance accessors. The instance setters for pendVal,
 * fallbackLocale and lockedAt refuse a non-null value when the id's source is null, but the static
 * setters store values without that check. create builds a fresh entry with every optional field
 * null and both start and end times taken from one given time.
 */
package app.pending;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Role;
import app.glyph.error.RuntimeWrapperException;
import app.id.Identifiable;
import app.id.Pair;
import app.id.Stamp;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;
import app.number.ref.StringHolder;

public final class PendingEntry implements Identifiable<PendingEntry.PendingEntryId>, Role.Marker {
    /**
     * Both names refer to the same PendingEntryAdapter instance, so callers may use either.
     */
    public static final AbstractSerializer<PendingEntry> adapter = new PendingEntryAdapter();
    public static final AbstractSerializer<PendingEntry> SERIALIZER = adapter;
    public String name;
    public User locale;
    public String tag;
    public String pendVal;
    public User fallbackLocale;
    public AppLocale source;
    public String description;
    public DateFormatter lockedAt;
    public Stamp range;
    public DateFormatter startedAt;
    public DateFormatter endedAt;
    /**
     * This field is not final because copyFrom replaces it, and replacing it changes the entry's
     * equality and hash. An entry changed this way while it sits in a hash set or serves as a map
     * key can no longer be found there.
     */
    public PendingEntryId pendingId;

    public PendingEntry(PendingEntryId pendingId2) {
        this.pendingId = pendingId2;
    }

    // Static field accessors used by the serializers.
    public static PendingEntryId getPendingId(PendingEntry entry) {
        return entry.pendingId;
    }

    public static String getName(PendingEntry entry) {
        return entry.name;
    }

    public static DateFormatter getStartedAt(PendingEntry entry) {
        return entry.startedAt;
    }

    public static DateFormatter getEndedAt(PendingEntry entry) {
        return entry.endedAt;
    }

    public static User getLocale(PendingEntry entry) {
        return entry.locale;
    }

    public static String getTag(PendingEntry entry) {
        return entry.tag;
    }

    public static String getPendVal(PendingEntry entry) {
        return entry.pendVal;
    }

    public static User getFallbackLocale(PendingEntry entry) {
        return entry.fallbackLocale;
    }

    public static AppLocale getSource(PendingEntry entry) {
        return entry.source;
    }

    public static String getDescription(PendingEntry entry) {
        return entry.description;
    }

    public static DateFormatter getLockedAt(PendingEntry entry) {
        return entry.lockedAt;
    }

    public static Stamp getRange(PendingEntry entry) {
        return entry.range;
    }

    public boolean hasName() {
        // Both null and the empty string count as no name, while a name of only spaces such as " "
        // counts as present.
        return this.name != null && this.name.length() > 0;
    }

    // True when the entry was locked within the last 30 seconds.
    public boolean isRecent() {
        DateFormatter lockTime = getLockedAt();
        // For example, with now at 100000 ms, a lock at 75000 passes (75000 >= 70000) and a lock
        // at 65000 does not. A null lock time is never recent.
        return lockTime != null && lockTime.getMillis() >= DateFormatter.now() - 30000L;
    }

    public boolean hasPendVal() {
        // Unlike hasName, this treats an empty string as present.
        return this.pendVal != null;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only the ids, null-safe on both sides, so two entries with different names or
        // times but the same id are equal.
        return obj != null && (obj instanceof PendingEntry) && (this.pendingId == null ? ((PendingEntry) obj).pendingId == null : this.pendingId.equals(((PendingEntry) obj).pendingId));
    }

    @Override
    public int hashCode() {
        return this.pendingId == null ? 0 : this.pendingId.hashCode();
    }

    /**
     * Copies every field, the id included, by reference. Afterwards both entries share the same
     * DateFormatter and Stamp objects, so an in-place change to one, such as
     * PendingHolder.setLockTime setting the lock millis, shows in the other.
     */
    public void copyFrom(PendingEntry snapshot) {
        this.pendingId = snapshot.pendingId;
        this.name = snapshot.name;
        this.locale = snapshot.locale;
        this.tag = snapshot.tag;
        this.pendVal = snapshot.pendVal;
        this.fallbackLocale = snapshot.fallbackLocale;
        this.source = snapshot.source;
        this.description = snapshot.description;
        this.lockedAt = snapshot.lockedAt;
        this.range = snapshot.range;
        this.startedAt = snapshot.startedAt;
        this.endedAt = snapshot.endedAt;
    }

    public AppLocale getIdSource() {
        // A null result here is the case in which the checked setters refuse non-null values.
        return this.pendingId.getSource();
    }

    public DateFormatter getLockedAt() {
        return this.lockedAt;
    }

    public Stamp getRange() {
        return this.range;
    }

    public String getPendVal() {
        return this.pendVal;
    }

    public String getDescription() {
        return this.description;
    }

    public AppLocale getSource() {
        return this.source;
    }

    @Override
    public String toString() {
        // Prints only the id's label, not the other fields.
        return getLabel();
    }

    public User getFallbackLocale() {
        return this.fallbackLocale;
    }

    public CargoId getOwner() {
        return this.pendingId.getOwner();
    }

    public String getLabel() {
        return this.pendingId.getLabel();
    }

    public String getName() {
        return this.name;
    }

    public String getTag() {
        return this.tag;
    }

    public User getLocale() {
        return this.locale;
    }

    /**
     * Each static setter returns the value it stores and skips the locale check of its instance
     * counterpart. The adapter uses these setters, so it can restore an entry with a null source
     * that carries a pendVal or lock time.
     */
    public static DateFormatter setStartedAt(PendingEntry entry, DateFormatter startedAt2) {
        entry.startedAt = startedAt2;
        return startedAt2;
    }

    public static DateFormatter setEndedAt(PendingEntry entry, DateFormatter endedAt2) {
        entry.endedAt = endedAt2;
        return endedAt2;
    }

    public static String setPendVal(PendingEntry entry, String pendVal2) {
        entry.pendVal = pendVal2;
        return pendVal2;
    }

    public static String setDescription(PendingEntry entry, String description2) {
        entry.description = description2;
        return description2;
    }

    @Override
    public PendingEntryId id() {
        return this.pendingId;
    }

    public static String setName(PendingEntry entry, String name2) {
        entry.name = name2;
        return name2;
    }

    public static String setTag(PendingEntry entry, String tag2) {
        entry.tag = tag2;
        return tag2;
    }

    public static DateFormatter setLockedAt(PendingEntry entry, DateFormatter lockedAt2) {
        entry.lockedAt = lockedAt2;
        return lockedAt2;
    }

    public static User setLocale(PendingEntry entry, User locale2) {
        entry.locale = locale2;
        return locale2;
    }

    public static User setFallbackLocale(PendingEntry entry, User fallbackLocale2) {
        entry.fallbackLocale = fallbackLocale2;
        return fallbackLocale2;
    }

    public static AppLocale setSource(PendingEntry entry, AppLocale source2) {
        entry.source = source2;
        return source2;
    }

    /**
     * Unlike setPendVal, setLockedAt and setFallbackLocale, no locale check applies to the tag.
     */
    public void setTag(String tag2) {
        this.tag = tag2;
    }

    public static Stamp setRange(PendingEntry entry, Stamp range2) {
        entry.range = range2;
        return range2;
    }

    public void setFallbackLocale(User fallbackLocale2) {
        // A null value is always accepted, so clearing works for any entry. Only a non-null value
        // on an id whose source is null throws.
        if (getIdSource() == null && fallbackLocale2 != null) {
            throw new RuntimeWrapperException("Default locale ('null') cannot have a PendValUser.");
        }
        this.fallbackLocale = fallbackLocale2;
    }

    /**
     * The id is built from objId as owner, pendingId2 as locale source and timeProvider as label.
     * name2 is the time that seeds start and end.
     */
    public static PendingEntry create(CargoId objId, AppLocale pendingId2, String timeProvider, DateFormatter name2) {
        PendingEntry pendingEntry = new PendingEntry(new PendingEntryId(objId, pendingId2, timeProvider));
        pendingEntry.name = null;
        pendingEntry.locale = null;
        pendingEntry.tag = null;
        pendingEntry.pendVal = null;
        pendingEntry.fallbackLocale = null;
        pendingEntry.source = null;
        pendingEntry.description = null;
        pendingEntry.lockedAt = null;
        pendingEntry.range = null;
        // startedAt and endedAt both come from name2, each through its own copyOf call.
        pendingEntry.startedAt = DateFormatter.Adapter.copyOf(name2);
        pendingEntry.endedAt = DateFormatter.Adapter.copyOf(name2);
        return pendingEntry;
    }

    public void setLockedAt(DateFormatter lockedAt2) {
        if (getIdSource() == null && lockedAt2 != null) {
            throw new RuntimeWrapperException("Default locale ('null') cannot be locked.");
        }
        this.lockedAt = lockedAt2;
    }

    public void setPendVal(String pendVal2) {
        if (getIdSource() == null && pendVal2 != null) {
            throw new RuntimeWrapperException("Default locale ('null') cannot have a PendVal.");
        }
        this.pendVal = pendVal2;
    }

    /**
     * The first half of the pair is a Snapshot.SnapshotId of owner and source, so an entry's id
     * embeds the snapshot id for the same owner and locale. The second half is the label.
     */
    public static final class PendingEntryId extends PairHolder<Snapshot.SnapshotId, StringHolder.StringHolderImpl> {
        public static final AbstractSerializer<PendingEntryId> adapter = new PendingEntryIdAdapter();
        public static final AbstractSerializer<PendingEntryId> SERIALIZER = adapter;

        public PendingEntryId(CargoId objId, AppLocale id, String source) {
            super(new Pair.ComparablePair(new Snapshot.SnapshotId(objId, id), new StringHolder.StringHolderImpl(source)));
        }

        public AppLocale getSource() {
            // Goes through SnapshotId.getSource, which parses the stored locale text again on each
            // call.
            return ((Snapshot.SnapshotId) ((Pair.ComparablePair) getValue()).getFirst()).getSource();
        }

        public CargoId getOwner() {
            return ((Snapshot.SnapshotId) ((Pair.ComparablePair) getValue()).getFirst()).getOwner();
        }

        public String getLabel() {
            return ((StringHolder.StringHolderImpl) ((Pair.ComparablePair) getValue()).getSecond()).getValue();
        }
    }
}
