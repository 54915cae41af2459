/*
 * Writes and reads PairMessage as two Count values: the source offset first, then the target army
 * value.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PairMessageSerializer extends AbstractSerializer<PairMessage> {
    @Override
    public void writeObject(TaggedDataWriter writer, PairMessage obj) {
        Count.CODEC.write(writer,PairMessage.getFirst(obj));
        Count.CODEC.write(writer,PairMessage.getSecond(obj));
    }
    @Override
    public PairMessage readObject(ControlAwareReader reader, int version) {
        // The id is not serialized, so the rebuilt command has id 0; the read order mirrors
        // writeObject.
        PairMessage res = new PairMessage(0L);
        PairMessage.setFirst(res, Count.CODEC.read(reader));
        PairMessage.setSecond(res, Count.CODEC.read(reader));
        return res;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
