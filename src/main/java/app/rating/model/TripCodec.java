/*
 * Writes a Trip as place, carrier and plan through the Level, User and RatingTable serializers,
 * and reads them back in that order.
 */
package app.rating.model;

import app.account.status.User;
import app.id.Level;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TripCodec extends AbstractSerializer<Trip> {

    @Override
    public void writeObject(final TaggedDataWriter writer, final Trip value) {

        Level.SERIALIZER.writeValue(writer, Trip.getPlace(value));

        User.serializer.writeValue(writer, Trip.getCarrier(value));

        RatingTable.SERIALIZER.writeValue(writer, Trip.getPlan(value));

    }

    @Override
    public Trip readObject(final ControlAwareReader reader, final int version) {

        // Constructor arguments are evaluated left to right, so place is read before carrier. The
        // plan is read afterwards and attached with setPlan.
        final Trip operation = new Trip(
                Level.SERIALIZER.readValue(reader),
                User.serializer.readValue(reader)
        );

        Trip.setPlan(
                operation,
                RatingTable.SERIALIZER.readValue(reader));

        return operation;

    }

    public int getVersion() {
        return 1;
    }

}
