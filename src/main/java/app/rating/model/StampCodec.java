/*
 * Serializes a Stamp as place, carrier and then value as a long, and reads the three back in the
 * same order.
 */
package app.rating.model;

import app.account.status.User;
import app.id.Level;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class StampCodec extends AbstractSerializer<Stamp> {
    @Override
    public void writeObject(final TaggedDataWriter writer, final Stamp value) {
        Level.SERIALIZER.writeValue(writer, Stamp.getPlace(value));
        User.serializer.writeValue(writer, Stamp.getCarrier(value));
        writer.writeLong(Stamp.getValue(value));
    }

    @Override
    public Stamp readObject(final ControlAwareReader reader, final int version) {
        // Left-to-right argument evaluation reads the Level before the User. The value is read
        // last and set after construction.
        final Stamp p = new Stamp(
                Level.SERIALIZER.readValue(reader),
                User.serializer.readValue(reader));

        Stamp.setValue(p, reader.readLong());

        return p;
    }

    public int getVersion() {
        return 1;
    }
}
