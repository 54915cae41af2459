/*
 * Writes a TripId as its pair's first element, the place Level, and then its second, the carrier
 * User. It reads them back in that order into a new TripId.
 */
package app.rating.model;

import app.account.status.User;
import app.id.Level;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TripIdCodec extends AbstractSerializer<Trip.TripId> {

    @Override
    public void writeObject(final TaggedDataWriter writer, final Trip.TripId value) {

        Level.SERIALIZER.writeValue(writer, value.getValue().getFirst());
        User.serializer.writeValue(writer, value.getValue().getSecond());

    }

    @Override
    public Trip.TripId readObject(final ControlAwareReader reader, final int version) {
        // The argument order keeps the Level read ahead of the User, matching writeObject.
        return new Trip.TripId(
                Level.SERIALIZER.readValue(reader),
                User.serializer.readValue(reader));
    }

    public int getVersion() {
        return 1;
    }

}
