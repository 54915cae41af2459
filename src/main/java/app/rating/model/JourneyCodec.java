/*
 * Writes a Journey as place, carrier and itinerary through their own serializers, and reads them
 * back in that order.
 */
package app.rating.model;

import app.account.status.User;
import app.id.Level;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class JourneyCodec extends AbstractSerializer<Journey> {
    @Override
    public void writeObject(final TaggedDataWriter writer, final Journey value) {
        Level.SERIALIZER.writeValue(writer, Journey.getPlace(value));
        User.serializer.writeValue(writer, Journey.getCarrier(value));
        Snapshot.CODEC.writeValue(writer, Journey.getItinerary(value));
    }

    @Override
    public Journey readObject(final ControlAwareReader reader, final int version) {
        // Java evaluates constructor arguments left to right, so place is read before carrier,
        // matching the write order. The itinerary is read only after the object exists and is
        // attached through setItinerary.
        final Journey journey = new Journey(
                Level.SERIALIZER.readValue(reader),
                User.serializer.readValue(reader)
        );

        Journey.setItinerary(
                journey,
                Snapshot.CODEC.readValue(reader));

        return journey;
    }

    public int getVersion() {
        return 1;
    }
}
