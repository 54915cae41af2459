/*
 * Attaches a mutable long value to a Level place and a User carrier, which are fixed at
 * construction and make up the StampId. The static accessors read and write the same fields as the
 * instance getters, and they are what StampCodec uses.
 */
package app.rating.model;

import app.account.status.User;
import app.crypto.identity.Role;
import app.id.Identifiable;
import app.id.Level;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;

public final class Stamp implements Identifiable<Stamp.StampId>, Role.Marker {

    /**
     * Stamp codec.
     */
    public static final AbstractSerializer<Stamp> CODEC = new StampCodec();

    public final Level place;

    public final User carrier;

    /**
     * No constructor sets this field, so a new Stamp holds 0 until setValue is called.
     */
    public long value;

    public Level getPlace() {
        return place;
    }

    public long getValue() {
        return value;
    }

    public User getCarrier() {
        return this.carrier;
    }

    public static long setValue(final Stamp THIS, final long v) {
        THIS.value = v;
        return v;
    }

    @Override
    public StampId id() {
        // Builds a new StampId from the two final fields on every call, so the id does not change
        // when value changes.
        return new StampId(this.place, this.carrier);
    }

    public Stamp(final Level place, final User carrier) {
        this.place = place;
        this.carrier = carrier;
    }

    public static Level getPlace(final Stamp THIS) {
        return THIS.place;
    }

    public static User getCarrier(final Stamp THIS) {
        return THIS.carrier;
    }

    public static long getValue(final Stamp THIS) {
        return THIS.value;
    }

    public static final class StampId extends PairHolder<Level, User> {
        public static final AbstractSerializer<StampId> CODEC = new StampIdCodec();

        public StampId(final Level place, final User carrier) {
            super(new Pair.ComparablePair<>(place, carrier));
        }
    }
}
