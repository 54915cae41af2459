/*
 * Writes a Snapshot as raw start and end ints and a long tick, followed by the label placed
 * between two compact ints, 2 and 1. On read it takes back the three numbers and reads the label
 * from the stream only for version 2 or later.
 */
package app.rating.model;

import app.clock.sync.DateFormatter;
import app.format.number.IntFixed;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SnapshotCodec extends AbstractSerializer<Snapshot> {
    @Override
    public void writeObject(TaggedDataWriter writer, Snapshot value) {
        writer.writeInt(Snapshot.getStart(value).getRawValue());
        writer.writeInt(Snapshot.getEnd(value).getRawValue());
        writer.writeLong(Snapshot.getTick(value));

        writer.writeAltCompactInt(2);

        DateFormatter.SERIALIZER.writeValue(writer, Snapshot.getLabel(value));

        writer.writeAltCompactInt(1);
    }

    @Override
    public Snapshot readObject(ControlAwareReader reader, int version) {
        final Snapshot p = new Snapshot();

        Snapshot.setStart(p, new IntFixed(reader.readInt()));
        Snapshot.setEnd(p, new IntFixed(reader.readInt()));
        Snapshot.setTick(p, reader.readLong());

        // Data from below version 2 carries no label, so a default DateFormatter is created
        // instead. This keeps label non-null for compareTo and equals, which both use it.
        if (version >= 2) {
            Snapshot.setLabel(p, DateFormatter.SERIALIZER.readValue(reader));
        } else {
            Snapshot.setLabel(p, DateFormatter.createDefault());
        }

        return p;
    }

    public int getVersion() {
        return 2;
    }
}
