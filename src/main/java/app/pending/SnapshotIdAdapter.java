/*
 * Serializes a SnapshotId as its owner followed by its locale, and rebuilds it through the
 * constructor, which turns the locale back into its string form.
 */
package app.pending;

import app.id.Pair;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;

public final class SnapshotIdAdapter extends AbstractSerializer<Snapshot.SnapshotId> {
    @Override
    public void writeObject(TaggedDataWriter writer, Snapshot.SnapshotId snapshot) {
        ((AbstractSerializer) CargoId.serializer).writeValue(writer, ((Pair.ComparablePair) snapshot.getValue()).getFirst());
        // The stored locale text is parsed back to an AppLocale before writing, which is the same
        // type readObject passes to the constructor.
        AppLocale.ADAPTER.writeValue(writer, snapshot.getSource());
    }

    @Override
    public Snapshot.SnapshotId readObject(ControlAwareReader reader, int v) {
        return new Snapshot.SnapshotId(CargoId.serializer.readValue(reader), AppLocale.ADAPTER.readValue(reader));
    }

    public int getVersion() {
        return 1;
    }
}
