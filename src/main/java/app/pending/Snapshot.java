/*
 * Holds two counters, a value and a time, together with a range stamp and a from/to time pair for
 * one owner and locale. It is keyed by a SnapshotId of a CargoId and that locale, and equality and
 * hash use only the id. SnapshotAdapter reads and writes it through the static accessors, while
 * PendingHandle reads value and time through the instance getters. The id keeps the locale in its
 * string form and parses it again on each getSource call, storing a null locale as a null second
 * element.
 */
package app.pending;

import app.clock.sync.DateFormatter;
import app.id.Identifiable;
import app.id.Pair;
import app.id.Stamp;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;
import app.number.ref.StringHolder;

public final class Snapshot implements Identifiable<Snapshot.SnapshotId> {
    /**
     * Both names refer to the same SnapshotAdapter instance.
     */
    public static final AbstractSerializer<Snapshot> adapter = new SnapshotAdapter();
    public static final AbstractSerializer<Snapshot> SERIALIZER = adapter;
    public long value;
    public long time;
    public Stamp range;
    public DateFormatter fromTime;
    public DateFormatter toTime;
    /**
     * This field is not final because copyFrom replaces it, which changes equality and hash while
     * the snapshot is stored in a hashed collection.
     */
    public SnapshotId snapshotId;

    public Snapshot(SnapshotId snapshotId2) {
        this.snapshotId = snapshotId2;
    }

    // Static field accessors used by the serializers.
    public static SnapshotId getSnapshotId(Snapshot snapshot) {
        return snapshot.snapshotId;
    }

    public static long getValue(Snapshot snapshot) {
        return snapshot.value;
    }

    public static long getTime(Snapshot snapshot) {
        return snapshot.time;
    }

    public static Stamp getRange(Snapshot snapshot) {
        return snapshot.range;
    }

    public static DateFormatter getFromTime(Snapshot snapshot) {
        return snapshot.fromTime;
    }

    public static DateFormatter getToTime(Snapshot snapshot) {
        return snapshot.toTime;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && (obj instanceof Snapshot) && (this.snapshotId == null ? ((Snapshot) obj).snapshotId == null : this.snapshotId.equals(((Snapshot) obj).snapshotId));
    }

    /**
     * Copies by reference, so both snapshots share the same Stamp and DateFormatter objects
     * afterwards.
     */
    public void copyFrom(Snapshot other) {
        this.snapshotId = other.snapshotId;
        this.value = other.value;
        this.time = other.time;
        this.range = other.range;
        this.fromTime = other.fromTime;
        this.toTime = other.toTime;
    }

    @Override
    public int hashCode() {
        return this.snapshotId == null ? 0 : this.snapshotId.hashCode();
    }

    public long getTime() {
        return this.time;
    }

    public AppLocale getSource() {
        return this.snapshotId.getSource();
    }

    // The name the language session reads the range by.
    public Stamp getTimestamp() {
        return getRange();
    }

    public Stamp getRange() {
        return this.range;
    }

    public long getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // Uses the default display name, whereas PendingHandle.describe asks for a name in a given
        // locale.
        return getSource().getDisplayNameDefault();
    }

    public static long setValue(Snapshot snapshot, long value2) {
        snapshot.value = value2;
        return value2;
    }

    public static long setTime(Snapshot snapshot, long time2) {
        snapshot.time = time2;
        return time2;
    }

    @Override
    public SnapshotId id() {
        return this.snapshotId;
    }

    public static Stamp setRange(Snapshot snapshot, Stamp range2) {
        snapshot.range = range2;
        return range2;
    }

    public static DateFormatter setToTime(Snapshot snapshot, DateFormatter toTime2) {
        snapshot.toTime = toTime2;
        return toTime2;
    }

    public static DateFormatter setFromTime(Snapshot snapshot, DateFormatter fromTime2) {
        snapshot.fromTime = fromTime2;
        return fromTime2;
    }

    /**
     * Starts value and time at zero and range at null. from seeds both fromTime and toTime, each
     * through its own copyOf call.
     */
    public static Snapshot create(CargoId cargoId, AppLocale id, DateFormatter from) {
        Snapshot snapshot = new Snapshot(new SnapshotId(cargoId, id));
        snapshot.value = 0L;
        snapshot.time = 0L;
        snapshot.range = null;
        snapshot.fromTime = DateFormatter.Adapter.copyOf(from);
        snapshot.toTime = DateFormatter.Adapter.copyOf(from);
        return snapshot;
    }

    public static final class SnapshotId extends PairHolder<CargoId, StringHolder.StringHolderImpl> {
        public static final AbstractSerializer<SnapshotId> adapter = new SnapshotIdAdapter();
        public static final AbstractSerializer<SnapshotId> SERIALIZER = adapter;

        public SnapshotId(CargoId cargoId, AppLocale source) {
            // The locale is kept as its toLocaleString text, so the pair holds a string rather
            // than an AppLocale. A null source stays null, and getSource maps it back to null.
            super(new Pair.ComparablePair(cargoId, source != null ? new StringHolder.StringHolderImpl(source.toLocaleString()) : null));
        }

        public AppLocale getSource() {
            if (((Pair.ComparablePair) getValue()).getSecond() != null) {
                // Parses the stored text on every call instead of keeping an AppLocale.
                return AppLocale.parse(((StringHolder.StringHolderImpl) ((Pair.ComparablePair) getValue()).getSecond()).getValue());
            }
            return null;
        }

        public CargoId getOwner() {
            return (CargoId) ((Pair.ComparablePair) getValue()).getFirst();
        }
    }
}
