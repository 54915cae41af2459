/*
 * Writes and reads RangeMessage as two ints (column, row), two Count values (start, end) and a
 * string label, in that order.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class RangeMessageSerializer extends AbstractSerializer<RangeMessage> {
    @Override
    public void writeObject(TaggedDataWriter writer, RangeMessage obj) {
        writer.writeInt(RangeMessage.getColumnIndex(obj));
        writer.writeInt(RangeMessage.getRowIndex(obj));
        Count.CODEC.write(writer,RangeMessage.getStartOffset(obj));
        Count.CODEC.write(writer,RangeMessage.getEndOffset(obj));
        writer.writeString(RangeMessage.getLabel(obj));
    }
    @Override
    public RangeMessage readObject(ControlAwareReader reader, int version) {
        // No id is written, so the rebuilt command has id 0. Each read must match the type and
        // position of its write: swapping column and row would quietly move the command to the
        // transposed tile.
        RangeMessage res = new RangeMessage(0L);
        RangeMessage.setColumnIndex(res, reader.readInt());
        RangeMessage.setRowIndex(res, reader.readInt());
        RangeMessage.setStartOffset(res, Count.CODEC.read(reader));
        RangeMessage.setEndOffset(res, Count.CODEC.read(reader));
        RangeMessage.setLabel(res, reader.readString());
        return res;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
