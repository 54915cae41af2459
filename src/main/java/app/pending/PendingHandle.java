package app.pending;

import app.locale.AppLocale;

/**
 * Wraps a base snapshot and an optional resolved one; readers fall back to 0 while nothing is
 * resolved.
 */
public final class PendingHandle {
    public Snapshot resolved;
    public final Snapshot base;

    public PendingHandle(Snapshot base2) {
        this.base = base2;
    }

    public static PendingHandle create(Snapshot snapshot) {
        PendingHandle handle = new PendingHandle(snapshot);
        // Starts unresolved, so getSnapshotId, getSource, equals, hashCode and toString throw
        // until setResolved is called.
        handle.resolved = null;
        return handle;
    }

    public void setResolved(Snapshot resolved2) {
        this.resolved = resolved2;
    }

    // The name the batch completion uses for setResolved.
    public void setCurrent(Snapshot resolved2) {
        setResolved(resolved2);
    }

    public long getValue() {
        if (this.resolved != null) {
            return this.resolved.getValue();
        }
        return 0;
    }

    /**
     * Reads base, not resolved, so it works before resolution.
     */
    public long getFallbackTime() {
        return this.base.getTime();
    }

    public final Snapshot.SnapshotId getSnapshotId() {
        return this.resolved.id();
    }

    @Override
    public boolean equals(Object obj) {
        // Identity follows the resolved snapshot's id, so a handle's hash changes when setResolved
        // swaps it; rehash any set or map holding it.
        return obj != null && (obj instanceof PendingHandle) && (getSnapshotId() == null ? ((PendingHandle) obj).getSnapshotId() == null : getSnapshotId().equals(((PendingHandle) obj).getSnapshotId()));
    }

    @Override
    public int hashCode() {
        return getSnapshotId() == null ? 0 : getSnapshotId().hashCode();
    }

    @Override
    public String toString() {
        return describe(null);
    }

    public AppLocale getSource() {
        return this.resolved.getSource();
    }

    public long getTime() {
        if (this.resolved != null) {
            return this.resolved.getTime();
        }
        return 0;
    }

    // The name the session uses for getTime: the resolved snapshot's time.
    public long getCurrentTime() {
        return getTime();
    }

    // The names the percent trackers read the locale's counts by: its translated entries
    // (getValue) and used quota (getTime) against the file's total (getFallbackTime).
    public long getCount() {
        return getValue();
    }

    public long getUsed() {
        return getTime();
    }

    public long getTotal() {
        return getFallbackTime();
    }

    public String describe(AppLocale appLocale) {
        return getSnapshotId().getSource().getDisplayNameIn(appLocale);
    }
}
