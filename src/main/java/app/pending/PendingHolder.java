/*
 * Pairs a pending entry with a resolved entry under one key built from the pending entry's owner
 * and label plus a chosen locale source, and the holder's equality and hash follow that key. While
 * nothing is resolved, the readers return null or false. Each setter first creates the resolved
 * entry on demand with PendingEntry.create, using the key's parts and a zero time, and then writes
 * to it. The first write is therefore what brings a resolved entry into existence.
 */
package app.pending;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.id.Stamp;
import app.locale.AppLocale;
import app.phone.util.StringUtils;

public final class PendingHolder {
    public PendingEntry pending;
    public PendingEntry resolved;
    public final PendingEntry.PendingEntryId key;

    public PendingHolder(PendingEntry.PendingEntryId key2) {
        this.key = key2;
    }

    public static PendingHolder create(PendingEntry pending2, AppLocale source) {
        // Only owner and label come from pending2, while the source comes from the argument. The
        // key may therefore name a different locale than pending2's own id.
        PendingHolder holder = new PendingHolder(new PendingEntry.PendingEntryId(pending2.getOwner(), source, pending2.getLabel()));
        holder.pending = pending2;
        holder.resolved = null;
        return holder;
    }

    public void setTag(String tag) {
        if (this.resolved == null) {
            this.resolved = PendingEntry.create(getOwner(), getKeySource(), getLabel(), DateFormatter.zero());
        }
        // This goes through the unchecked instance setter, so a tag is accepted even when the key
        // source is null.
        this.resolved.setTag(tag);
    }

    public String getPendVal() {
        if (this.resolved != null) {
            return this.resolved.getPendVal();
        }
        return null;
    }

    public String getDescription() {
        if (this.resolved != null) {
            return this.resolved.getDescription();
        }
        return null;
    }

    public AppLocale getSource() {
        if (this.resolved != null) {
            return this.resolved.getSource();
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PendingHolder ? getKey() == null ? ((PendingHolder) obj).getKey() == null : getKey().equals(((PendingHolder) obj).getKey()) : false;
    }

    public User getFallbackLocale() {
        if (this.resolved != null) {
            return this.resolved.getFallbackLocale();
        }
        return null;
    }

    public CargoId getOwner() {
        return this.key.getOwner();
    }

    public String getLabel() {
        return this.key.getLabel();
    }

    @Override
    public int hashCode() {
        return getKey() == null ? 0 : getKey().hashCode();
    }

    public String getName() {
        if (this.resolved != null) {
            return this.resolved.getName();
        }
        return null;
    }

    public String getTag() {
        if (this.resolved != null) {
            return this.resolved.getTag();
        }
        return null;
    }

    public String getPendingName() {
        // Reads the pending side, never the resolved one. Unlike the resolved-side getters it has
        // no null guard, so pending must be set.
        return this.pending.getName();
    }

    public User getLocale() {
        if (this.resolved != null) {
            return this.resolved.getLocale();
        }
        return null;
    }

    public int getNameLength() {
        // Counts words, not characters, in the pending name through StringUtils.countWords.
        return StringUtils.countWords(getPendingName());
    }

    public boolean hasName() {
        if (this.resolved != null) {
            return this.resolved.hasName();
        }
        return false;
    }

    public boolean isRecent() {
        if (this.resolved != null) {
            return this.resolved.isRecent();
        }
        return false;
    }

    public boolean hasPendVal() {
        if (this.resolved != null) {
            return this.resolved.hasPendVal();
        }
        return false;
    }

    public PendingEntry.PendingEntryId getKey() {
        return this.key;
    }

    @Override
    public String toString() {
        return describe(null);
    }

    public void setResolved(PendingEntry resolved2) {
        this.resolved = resolved2;
    }

    // Prefers the later of the pending and the resolved range.
    public Stamp getRange() {
        // When only one side has a range, that range is returned, and when neither does, the
        // result is null. When both have one, pending's range is returned only if
        // pending.isAfter(resolved) holds, and resolved's otherwise.
        if (this.pending.getRange() == null) {
            if (this.resolved != null) {
                return this.resolved.getRange();
            }
            return null;
        } else if (this.resolved == null || this.resolved.getRange() == null) {
            return this.pending.getRange();
        } else {
            if (this.pending.getRange().isAfter(this.resolved.getRange())) {
                return this.pending.getRange();
            }
            return this.resolved.getRange();
        }
    }

    public AppLocale getKeySource() {
        return this.key.getSource();
    }

    public void setPendVal(String pendVal) {
        if (this.resolved == null) {
            this.resolved = PendingEntry.create(getOwner(), getKeySource(), getLabel(), DateFormatter.zero());
        }
        // The checked instance setter throws for a non-null value when the key source is null. A
        // resolved entry created just before stays stored even then, because it was assigned
        // before the call.
        this.resolved.setPendVal(pendVal);
    }

    public void setFallbackLocale(User fallbackLocale) {
        if (this.resolved == null) {
            this.resolved = PendingEntry.create(getOwner(), getKeySource(), getLabel(), DateFormatter.zero());
        }
        this.resolved.setFallbackLocale(fallbackLocale);
    }

    /**
     * Makes sure the resolved entry and its lock time exist, then sets the millis on that
     * DateFormatter in place. Any other object sharing the same DateFormatter, such as an entry
     * filled through copyFrom, sees the new time. With a null key source and no lock time yet,
     * setLockedAt throws, because the zero time is non-null.
     */
    public void setLockTime(long lockTime) {
        if (this.resolved == null) {
            this.resolved = PendingEntry.create(getOwner(), getKeySource(), getLabel(), DateFormatter.zero());
        }
        if (this.resolved.getLockedAt() == null) {
            this.resolved.setLockedAt(DateFormatter.zero());
        }
        this.resolved.getLockedAt().setMillis(lockTime);
    }

    public String describe(AppLocale appLocale) {
        // Ignores appLocale and returns the key's label.
        return getKey().getLabel();
    }
}
