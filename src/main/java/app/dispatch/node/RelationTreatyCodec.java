/*
 * Serializes a RelationTreaty as left id, right id, left int, right int, and reads them back in
 * the same order into a new instance. The two methods must keep that order in step, or values
 * would land in the wrong fields. This codec does not write the command id, and readObject builds
 * the treaty with id 0.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class RelationTreatyCodec extends AbstractSerializer<RelationTreaty> {

    @Override
    public void writeObject(TaggedDataWriter writer, RelationTreaty treaty) {
        Count.Codec.write(writer, RelationTreaty.getLeftSite(treaty));
        Count.Codec.write(writer, RelationTreaty.getRightSite(treaty));
        writer.writeInt(RelationTreaty.getLeftValue(treaty));
        writer.writeInt(RelationTreaty.getRightValue(treaty));
    }

    @Override
    public RelationTreaty readObject(ControlAwareReader reader, int i) {
        // The cast picks the codec overload; it ignores its argument and sets the id to 0.
        RelationTreaty treaty = new RelationTreaty(0, (RelationTreatyCodec) null);
        RelationTreaty.setLeftSite(treaty, Count.Codec.read(reader));
        RelationTreaty.setRightSite(treaty, Count.Codec.read(reader));
        RelationTreaty.setLeftValue(treaty, reader.readInt());
        RelationTreaty.setRightValue(treaty, reader.readInt());
        return treaty;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
