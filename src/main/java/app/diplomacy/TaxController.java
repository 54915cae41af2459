/*
 * Stores a timing value as its ordinal and maps it back through Timing.all(), so reordering the
 * constants changes what saved data reads as.
 */
package app.diplomacy;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TaxController extends AbstractSerializer<SetupSource.Entry.Timing> {

    @Override
    public void writeObject(TaggedDataWriter e1, SetupSource.Entry.Timing status) {
        e1.writeInt(status.ordinal());
    }

    @Override
    public SetupSource.Entry.Timing readObject(ControlAwareReader reader, int version) {
        int ordinal = reader.readInt();
        // Ordinals at or beyond the table's length read back as null.
        if (ordinal < SetupSource.Entry.Timing.all().length) {
            return SetupSource.Entry.Timing.all()[ordinal];
        }
        return null;
    }

    @Override
    public int getVersion() { return 1; }
}
