/*
 * Writes a PendingEntry as its id followed by its eleven other fields in a fixed order, then reads
 * them back in the same order through the static setters. PendingEntryId's own serializer handles
 * the id, the writer handles strings directly, and each remaining field goes through its type's
 * serializer.
 */
package app.pending;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.id.Stamp;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;

public final class PendingEntryAdapter extends AbstractSerializer<PendingEntry> {
    @Override
    public void writeObject(TaggedDataWriter writer, PendingEntry snapshot) {
        // The order of these writes is the record layout. readObject must consume the fields in
        // exactly this order, or every later field is read from the wrong position.
        PendingEntry.PendingEntryId.adapter.writeValue(writer, PendingEntry.getPendingId(snapshot));
        writer.writeString(PendingEntry.getName(snapshot));
        User.serializer.writeValue(writer, PendingEntry.getLocale(snapshot));
        writer.writeString(PendingEntry.getTag(snapshot));
        writer.writeString(PendingEntry.getPendVal(snapshot));
        User.serializer.writeValue(writer, PendingEntry.getFallbackLocale(snapshot));
        AppLocale.ADAPTER.writeValue(writer, PendingEntry.getSource(snapshot));
        writer.writeString(PendingEntry.getDescription(snapshot));
        DateFormatter.Adapter.writeValue(writer, PendingEntry.getLockedAt(snapshot));
        Stamp.codec.writeValue(writer, PendingEntry.getRange(snapshot));
        DateFormatter.Adapter.writeValue(writer, PendingEntry.getStartedAt(snapshot));
        DateFormatter.Adapter.writeValue(writer, PendingEntry.getEndedAt(snapshot));
    }

    @Override
    public PendingEntry readObject(ControlAwareReader reader, int v) {
        // The entry is built from the id first because the id is the only constructor argument.
        // The static setters then store fields without the locale checks, so a stored entry with a
        // null source and a pendVal reads back without an exception. The version argument v is not
        // consulted.
        PendingEntry entry = new PendingEntry(PendingEntry.PendingEntryId.adapter.readValue(reader));
        PendingEntry.setName(entry, reader.readString());
        PendingEntry.setLocale(entry, User.serializer.readValue(reader));
        PendingEntry.setTag(entry, reader.readString());
        PendingEntry.setPendVal(entry, reader.readString());
        PendingEntry.setFallbackLocale(entry, User.serializer.readValue(reader));
        PendingEntry.setSource(entry, AppLocale.ADAPTER.readValue(reader));
        PendingEntry.setDescription(entry, reader.readString());
        PendingEntry.setLockedAt(entry, DateFormatter.Adapter.readValue(reader));
        PendingEntry.setRange(entry, Stamp.codec.readValue(reader));
        PendingEntry.setStartedAt(entry, DateFormatter.Adapter.readValue(reader));
        PendingEntry.setEndedAt(entry, DateFormatter.Adapter.readValue(reader));
        return entry;
    }

    public int getVersion() {
        return 1;
    }
}
