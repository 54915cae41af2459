/*
 * Writes and reads DeprecatedPairMessage as two Count values, first then second, each through
 * Count.CODEC.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class DeprecatedPairMessageSerializer extends AbstractSerializer<DeprecatedPairMessage> {
    @Override
    public void writeObject(TaggedDataWriter writer, DeprecatedPairMessage obj) {
        Count.CODEC.write(writer,DeprecatedPairMessage.getFirst(obj));
        Count.CODEC.write(writer,DeprecatedPairMessage.getSecond(obj));
    }
    @Override
    public DeprecatedPairMessage readObject(ControlAwareReader reader, int version) {
        // The command id is not part of the written data, so the rebuilt object starts with id 0.
        // The fields must be read in the same order writeObject wrote them.
        DeprecatedPairMessage res = new DeprecatedPairMessage(0L);
        DeprecatedPairMessage.setFirst(res, Count.CODEC.read(reader));
        DeprecatedPairMessage.setSecond(res, Count.CODEC.read(reader));
        return res;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
