package app.diplomacy;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TaxController extends AbstractSerializer<Relation.Entry.Status> {

    @Override
    public void writeObject(TaggedDataWriter e1, Relation.Entry.Status status) {
        e1.writeInt(status.ordinal());
    }

    @Override
    public Relation.Entry.Status readObject(ControlAwareReader reader, int version) {
        int ordinal = reader.readInt();
        // An ordinal past the end reads back as null instead of throwing.
        if (ordinal < Relation.Entry.Status.all().length) {
            return Relation.Entry.Status.all()[ordinal];
        }
        return null;
    }

    @Override
    public int getVersion() { return 1; }
}
