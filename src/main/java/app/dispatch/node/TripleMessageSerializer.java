/*
 * Writes and reads DeprecatedTripleMessage as three Count values (first, second, third), two ints
 * (count, size) and a boolean active flag, in that order.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TripleMessageSerializer extends AbstractSerializer<DeprecatedTripleMessage> {
    @Override
    public void writeObject(TaggedDataWriter writer, DeprecatedTripleMessage obj) {
        Count.CODEC.write(writer,DeprecatedTripleMessage.getFirst(obj));
        Count.CODEC.write(writer,DeprecatedTripleMessage.getSecond(obj));
        Count.CODEC.write(writer,DeprecatedTripleMessage.getThird(obj));
        writer.writeInt(DeprecatedTripleMessage.getCount(obj));
        writer.writeInt(DeprecatedTripleMessage.getSize(obj));
        writer.writeBoolean(DeprecatedTripleMessage.isActive(obj));
    }
    @Override
    public DeprecatedTripleMessage readObject(ControlAwareReader reader, int version) {
        // No id is stored, so the rebuilt command has id 0. Count and size are both plain ints, so
        // reading them in swapped order would not fail but would exchange their values; the order
        // here has to mirror writeObject.
        DeprecatedTripleMessage res = new DeprecatedTripleMessage(0L);
        DeprecatedTripleMessage.setFirst(res, Count.CODEC.read(reader));
        DeprecatedTripleMessage.setSecond(res, Count.CODEC.read(reader));
        DeprecatedTripleMessage.setThird(res, Count.CODEC.read(reader));
        DeprecatedTripleMessage.setCount(res, reader.readInt());
        DeprecatedTripleMessage.setSize(res, reader.readInt());
        DeprecatedTripleMessage.setActive(res, reader.readBoolean());
        return res;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
