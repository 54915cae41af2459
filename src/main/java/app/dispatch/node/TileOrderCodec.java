/*
 * Serializes a TileOrder as its single Count key and reads it back into an instance created with
 * id 0, so the command id does not survive a write and read through this codec.
 */
package app.dispatch.node;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;

public final class TileOrderCodec extends AbstractSerializer<TileOrder> {
    @Override
    public void writeObject(TaggedDataWriter out, TileOrder value) {
        Count.CODEC.write(out, TileOrder.getTile(value));
    }

    @Override
    public TileOrder readObject(ControlAwareReader in, int version) {
        TileOrder value = new TileOrder(0L, null);
        TileOrder.setTile(value, Count.CODEC.read(in));
        return value;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
