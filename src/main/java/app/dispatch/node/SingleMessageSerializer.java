/*
 * Writes and reads SingleMessage as a single Count, the target offset.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SingleMessageSerializer extends AbstractSerializer<SingleMessage> {
    @Override
    public void writeObject(TaggedDataWriter writer, SingleMessage obj) {
        Count.CODEC.write(writer,SingleMessage.getTarget(obj));
    }
    @Override
    public SingleMessage readObject(ControlAwareReader reader, int version) {
        // The id is not stored, so the rebuilt command starts with id 0.
        SingleMessage res = new SingleMessage(0L);
        SingleMessage.setTarget(res, Count.CODEC.read(reader));
        return res;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
