/*
 * Writes a StampId as its pair's first element, the place Level, and then its second, the carrier
 * User. It reads them back in that order into a new StampId.
 */
package app.rating.model;

import app.account.status.User;
import app.id.Level;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class StampIdCodec extends AbstractSerializer<Stamp.StampId> {
    @Override
    public void writeObject(final TaggedDataWriter writer, final Stamp.StampId value) {
        Level.SERIALIZER.writeValue(writer, value.getValue().getFirst());
        User.serializer.writeValue(writer, value.getValue().getSecond());
    }

    @Override
    public Stamp.StampId readObject(final ControlAwareReader reader, final int version) {
        // The argument order keeps the Level read ahead of the User, matching writeObject.
        return new Stamp.StampId(
                Level.SERIALIZER.readValue(reader),
                User.serializer.readValue(reader));
    }

    public int getVersion() {
        return 1;
    }
}
