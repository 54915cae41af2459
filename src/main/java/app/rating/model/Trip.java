/*
 * Pairs a fixed Level place and User carrier, which form the TripId, with a replaceable
 * RatingTable plan. TripCodec goes through the static accessors, which touch the same fields as
 * the instance ones.
 */
package app.rating.model;

import app.account.status.User;
import app.crypto.identity.Role;
import app.id.Identifiable;
import app.id.Level;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;

public final class Trip implements Identifiable<Trip.TripId>, Role.Marker {

    /**
     * Trip codec.
     */
    public static final AbstractSerializer<Trip> CODEC = new TripCodec();

    public final Level place;

    public final User carrier;

    public RatingTable plan;

    public RatingTable getPlan() {
        return plan;
    }

    public static RatingTable setPlan(
            final Trip THIS,
            final RatingTable plan) {

        THIS.plan = plan;
        return plan;
    }

    @Override
    public TripId id() {
        // Each call returns a new TripId built from the final fields, so the id stays the same
        // over the trip's life.
        return new TripId(this.place, this.carrier);
    }

    public static Level getPlace(final Trip THIS) {
        return THIS.place;
    }

    public static User getCarrier(final Trip THIS) {
        return THIS.carrier;
    }

    public static RatingTable getPlan(final Trip THIS) {
        return THIS.plan;
    }

    /**
     * Leaves plan null; create() is the path that also supplies a table.
     */
    public Trip(final Level place, final User carrier) {
        this.place = place;
        this.carrier = carrier;
    }

    /**
     * Builds the Trip and then fills plan with RatingTable.create(), so the trip starts with a
     * table rather than null.
     */
    public static Trip create(final Level place, final User carrier) {

        final Trip plan = new Trip(
                place,
                carrier);

        plan.plan = RatingTable.create();

        return plan;

    }

    public static final class TripId extends PairHolder<Level, User> {
        public static final AbstractSerializer<TripId> CODEC = new TripIdCodec();

        public TripId(final Level place, final User carrier) {
            super(new Pair.ComparablePair<>(place, carrier));
        }
    }
}
