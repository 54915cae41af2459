/*
 * Writes a DateFormatter as the single long from getTime and reads it back by constructing from
 * that long. It reports version 1, and readObject ignores the version it is given.
 */
package app.clock.sync;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TimestampAdapter extends AbstractSerializer<DateFormatter> {

    @Override
    public void writeObject(TaggedDataWriter writer, DateFormatter object) {
        writer.writeLong(object.getTime());
    }

    @Override
    public DateFormatter readObject(ControlAwareReader reader, int version) {
        return new DateFormatter(reader.readLong());
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public DateFormatter deepCopy(DateFormatter object) {
        // Copies by rebuilding from the value timeOf returns; null stays null.
        return object != null ? new DateFormatter(DateFormatter.timeOf(object)) : null;
    }
}
