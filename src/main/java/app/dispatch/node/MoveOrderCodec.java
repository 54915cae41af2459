/*
 * Serializes a MoveOrder as its two tile keys, then bonus and penalty as plain ints. The reader
 * fills an instance created with id 0 in the same order, because the command id is not written.
 */
package app.dispatch.node;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;

public final class MoveOrderCodec extends AbstractSerializer<MoveOrder> {
    @Override
    public void writeObject(TaggedDataWriter out, MoveOrder value) {
        Count.CODEC.write(out, MoveOrder.getFromTile(value));
        Count.CODEC.write(out, MoveOrder.getToTile(value));
        out.writeInt(MoveOrder.getBonus(value));
        out.writeInt(MoveOrder.getPenalty(value));
    }

    @Override
    public MoveOrder readObject(ControlAwareReader in, int version) {
        MoveOrder value = new MoveOrder(0L, null);
        MoveOrder.setFromTile(value, Count.CODEC.read(in));
        MoveOrder.setToTile(value, Count.CODEC.read(in));
        // Bonus comes before penalty on both sides; swapping the order on one side would silently
        // exchange the two values.
        MoveOrder.setBonus(value, in.readInt());
        MoveOrder.setPenalty(value, in.readInt());
        return value;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
