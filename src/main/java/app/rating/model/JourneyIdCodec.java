/*
 * Writes a JourneyId as its pair's first element, the place Level, and then its second, the
 * carrier User. It reads them back in that order into a new JourneyId.
 */
package app.rating.model;

import app.account.status.User;
import app.id.Level;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class JourneyIdCodec extends AbstractSerializer<Journey.JourneyId> {
    @Override
    public void writeObject(final TaggedDataWriter writer, final Journey.JourneyId value) {
        Level.SERIALIZER.writeValue(writer, value.getValue().getFirst());
        User.serializer.writeValue(writer, value.getValue().getSecond());
    }

    @Override
    public Journey.JourneyId readObject(final ControlAwareReader reader, final int version) {
        // The argument order fixes the read order, Level first and then User, mirroring
        // writeObject.
        return new Journey.JourneyId(
                Level.SERIALIZER.readValue(reader),
                User.serializer.readValue(reader));
    }

    public int getVersion() {
        return 1;
    }
}
