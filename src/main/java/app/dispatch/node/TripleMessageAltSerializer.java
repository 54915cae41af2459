/*
 * Writes and reads ExtendedTreaty as three Count sites (left, right, center), two ints (left
 * value, right value) and a boolean active flag, in that order. The layout has the same shape as
 * TripleMessageSerializer's: three ids, two ints and one boolean.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TripleMessageAltSerializer extends AbstractSerializer<ExtendedTreaty> {
    @Override
    public void writeObject(TaggedDataWriter writer, ExtendedTreaty obj) {
        Count.CODEC.write(writer,ExtendedTreaty.getLeftSite(obj));
        Count.CODEC.write(writer,ExtendedTreaty.getRightSite(obj));
        Count.CODEC.write(writer,ExtendedTreaty.getCenterSite(obj));
        writer.writeInt(ExtendedTreaty.getLeftValue(obj));
        writer.writeInt(ExtendedTreaty.getRightValue(obj));
        writer.writeBoolean(ExtendedTreaty.isActive(obj));
    }
    @Override
    public ExtendedTreaty readObject(ControlAwareReader reader, int version) {
        // The id is not serialized, so the object starts with id 0. Reads follow writeObject's
        // order exactly, so adding a field means changing both methods at the same position.
        ExtendedTreaty res = new ExtendedTreaty(0L);
        ExtendedTreaty.setLeftSite(res, Count.CODEC.read(reader));
        ExtendedTreaty.setRightSite(res, Count.CODEC.read(reader));
        ExtendedTreaty.setCenterSite(res, Count.CODEC.read(reader));
        ExtendedTreaty.setLeftValue(res, reader.readInt());
        ExtendedTreaty.setRightValue(res, reader.readInt());
        ExtendedTreaty.setActive(res, reader.readBoolean());
        return res;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
