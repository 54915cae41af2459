/*
 * Ties a Level place and a User carrier to a mutable Snapshot itinerary. The place and carrier are
 * fixed at construction and form the JourneyId. The instance getters and the static accessors read
 * the same fields, and the codec uses the static ones.
 */
package app.rating.model;

import app.account.status.User;
import app.crypto.identity.Role;
import app.id.Identifiable;
import app.id.Level;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;

public final class Journey implements Identifiable<Journey.JourneyId>, Role.Marker {

    /**
     * Journey codec.
     */
    public static final AbstractSerializer<Journey> CODEC = new JourneyCodec();

    public final Level place;

    public final User carrier;

    public Snapshot itinerary;

    public Level getPlace() {
        return place;
    }

    public Snapshot getItinerary() {
        return itinerary;
    }

    public static Snapshot setItinerary(
            final Journey journey,
            final Snapshot itinerary) {

        journey.itinerary = itinerary;

        return itinerary;
    }

    public User getCarrier() {
        return this.carrier;
    }

    public static Level getPlace(final Journey journey) {
        return journey.place;
    }

    public static Snapshot getItinerary(final Journey journey) {
        return journey.itinerary;
    }

    public static User getCarrier(final Journey journey) {
        return journey.carrier;
    }

    @Override
    public JourneyId id() {
        // Builds a new JourneyId from the two final fields on every call, so the id never changes
        // over the journey's life, even when the itinerary is replaced.
        return new JourneyId(this.place, this.carrier);
    }

    /**
     * Leaves itinerary null; create() is the path that also attaches a Snapshot.
     */
    public Journey(final Level place, final User carrier) {
        this.place = place;
        this.carrier = carrier;
    }

    public static final class JourneyId extends PairHolder<Level, User> {
        public static final AbstractSerializer<JourneyId> CODEC = new JourneyIdCodec();

        public JourneyId(final Level place, final User carrier) {
            super(new Pair.ComparablePair<>(place, carrier));
        }
    }

    /**
     * Uses Snapshot.create(), so a new journey starts from the snapshot defaults rather than from
     * a null itinerary.
     */
    public static Journey create(final Level place, final User account) {

        final Journey journey = new Journey(place, account);

        journey.itinerary = Snapshot.create();

        return journey;

    }
}
