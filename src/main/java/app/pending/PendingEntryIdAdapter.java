/*
 * Serializes a PendingEntryId as owner, locale source and label, in that order. It rebuilds the id
 * through the public constructor, which wraps the parts into the id's nested pair again.
 */
package app.pending;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;

public final class PendingEntryIdAdapter extends AbstractSerializer<PendingEntry.PendingEntryId> {
    @Override
    public void writeObject(TaggedDataWriter writer, PendingEntry.PendingEntryId snapshot) {
        // The source is written as the parsed AppLocale from getSource, and readObject hands the
        // three parts back in the same order.
        CargoId.serializer.writeValue(writer, snapshot.getOwner());
        AppLocale.ADAPTER.writeValue(writer, snapshot.getSource());
        writer.writeString(snapshot.getLabel());
    }

    @Override
    public PendingEntry.PendingEntryId readObject(ControlAwareReader reader, int v) {
        return new PendingEntry.PendingEntryId(CargoId.serializer.readValue(reader), AppLocale.ADAPTER.readValue(reader), reader.readString());
    }

    public int getVersion() {
        return 1;
    }
}
