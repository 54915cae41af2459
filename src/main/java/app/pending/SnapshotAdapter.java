/*
 * Serializes a Snapshot as its id, value, time, range, fromTime and toTime, in that order. It
 * rebuilds the snapshot from the id and then sets the other fields through the static setters in
 * the same order.
 */
package app.pending;

import app.clock.sync.DateFormatter;
import app.id.Stamp;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SnapshotAdapter extends AbstractSerializer<Snapshot> {
    @Override
    public void writeObject(TaggedDataWriter writer, Snapshot instance) {
        Snapshot.SnapshotId.adapter.writeValue(writer, Snapshot.getSnapshotId(instance));
        // Value and time are both plain longs read back in this order, so swapping the two writes
        // would silently exchange the counters.
        writer.writeLong(Snapshot.getValue(instance));
        writer.writeLong(Snapshot.getTime(instance));
        Stamp.codec.writeValue(writer, Snapshot.getRange(instance));
        DateFormatter.Adapter.writeValue(writer, Snapshot.getFromTime(instance));
        DateFormatter.Adapter.writeValue(writer, Snapshot.getToTime(instance));
    }

    @Override
    public Snapshot readObject(ControlAwareReader reader, int v) {
        // The version argument v is not read, so every record is taken to have this one layout.
        Snapshot snapshot = new Snapshot(Snapshot.SnapshotId.adapter.readValue(reader));
        Snapshot.setValue(snapshot, reader.readLong());
        Snapshot.setTime(snapshot, reader.readLong());
        Snapshot.setRange(snapshot, Stamp.codec.readValue(reader));
        Snapshot.setFromTime(snapshot, DateFormatter.Adapter.readValue(reader));
        Snapshot.setToTime(snapshot, DateFormatter.Adapter.readValue(reader));
        return snapshot;
    }

    public int getVersion() {
        return 1;
    }
}
