/*
 * Stores a stance as one byte holding its ordinal and decodes it by indexing Stance.getAll(), so
 * reading depends on the enum's constant order.
 */
package app.diplomacy;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class StanceCodec extends AbstractSerializer<Stance> {

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, Stance object) {
        out.writeByte((byte)object.ordinal());
    }

    @Override
    public Stance readObject(ControlAwareReader in, int version) {
        // A byte outside 0 to 6 has no stance and fails the array lookup.
        return Stance.getAll()[in.readByte()];
    }

}
