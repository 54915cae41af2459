/*
 * Holds a key together with an owner unit, a card entry, a count, a level and flagged and done
 * states. Each field is reached through static getters and setters, and each setter returns the
 * value it set. Instances compare and hash by key alone, and getValue supplies that key to
 * ValueSupplier callers.
 */
package app.model.card;

import app.diplomacy.Unit;
import app.format.number.PlainDecimalFormat;
import app.game.save.World;
import app.id.Count;
import app.loader2.NullableCodec;
import app.number.ref.ValueSupplier;

@Deprecated
public final class Pending implements ValueSupplier {

    public static final NullableCodec<Pending, World> SERIALIZER = new PendingSerializer();

    public Count key;
    public boolean flagged;
    public Unit owner;
    public Card entry;
    public int count;
    public int level;
    public boolean done;

    public static Count getKey(Pending p) { return p.key; }

    @Override
    public Count getValue() { return key; }

    public static boolean isFlagged(Pending p) { return p.flagged; }
    public static Unit getOwner(Pending p) { return p.owner; }
    public static Card getEntry(Pending p) { return p.entry; }
    public static int getCount(Pending p) { return p.count; }
    public static int getLevel(Pending p) { return p.level; }
    public static boolean isDone(Pending p) { return p.done; }

    /**
     * Two records with equal keys are equal whatever their other fields hold. The key must be set
     * before equals or hashCode runs, since both call methods on it directly.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof Pending
                && this.key.equals(((Pending) o).key);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    public static Count setKey(Pending p, Count key) {
        p.key = key;
        return key;
    }

    public static int setLevel(Pending p, int level) {
        p.level = level;
        return level;
    }

    public static boolean setFlagged(Pending p, boolean flagged) {
        p.flagged = flagged;
        return flagged;
    }

    public static boolean setDone(Pending p, boolean done) {
        p.done = done;
        return done;
    }

    public static Unit setOwner(Pending p, Unit owner) {
        p.owner = owner;
        return owner;
    }

    public static Card setEntry(Pending p, Card entry) {
        p.entry = entry;
        return entry;
    }

    public static int setCount(Pending p, int count) {
        p.count = count;
        return count;
    }

    /**
     * Formats an id with the plain decimal format and does not depend on any instance.
     */
    public static String formatId(int id) {
        return PlainDecimalFormat.PLAIN.format(id);
    }
}
