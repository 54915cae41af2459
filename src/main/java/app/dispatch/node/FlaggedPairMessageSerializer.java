/*
 * Writes and reads FlaggedPairMessage as two Count values followed by one boolean, in the order
 * first, second, enabled.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class FlaggedPairMessageSerializer extends AbstractSerializer<FlaggedPairMessage> {
    @Override
    public void writeObject(TaggedDataWriter writer, FlaggedPairMessage obj) {
        Count.CODEC.write(writer,FlaggedPairMessage.getFirst(obj));
        Count.CODEC.write(writer,FlaggedPairMessage.getSecond(obj));
        writer.writeBoolean(FlaggedPairMessage.isEnabled(obj));
    }
    @Override
    public FlaggedPairMessage readObject(ControlAwareReader reader, int version) {
        // The command id is not stored, so readObject builds with 0. The read order must match
        // writeObject exactly, since a reordered field would shift every later read.
        FlaggedPairMessage res = new FlaggedPairMessage(0L);
        FlaggedPairMessage.setFirst(res, Count.CODEC.read(reader));
        FlaggedPairMessage.setSecond(res, Count.CODEC.read(reader));
        FlaggedPairMessage.setEnabled(res, reader.readBoolean());
        return res;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
