/*
 * Writes a LegacyTargetOrder as two fields, a Count followed by a LevelValue, each through its own
 * codec, and reads them back in the same order.
 */
package app.dispatch.node;

import app.diplomacy.LevelValue;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;

public final class DiplomacyOrderCodec extends AbstractSerializer<LegacyTargetOrder> {
    @Override
    public void writeObject(TaggedDataWriter out, LegacyTargetOrder value) {
        Count.CODEC.write(out, LegacyTargetOrder.getStamp(value));
        LevelValue.codec.write(out, LegacyTargetOrder.commit(value));
    }

    @Override
    public LegacyTargetOrder readObject(ControlAwareReader in, int version) {
        // The instance starts with id 0 because writeObject writes no id; the two fields are then
        // filled through static setters, Count first and LevelValue second.
        LegacyTargetOrder value = new LegacyTargetOrder(0L, null);
        LegacyTargetOrder.setLocation(value, Count.CODEC.read(in));
        LegacyTargetOrder.setTarget(value, LevelValue.codec.read(in));
        return value;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
