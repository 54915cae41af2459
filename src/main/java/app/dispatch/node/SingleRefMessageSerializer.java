/*
 * Writes and reads SingleRefMessage as one Count holding the target offset, the same layout
 * SingleMessageSerializer uses.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SingleRefMessageSerializer extends AbstractSerializer<SingleRefMessage> {
    @Override
    public void writeObject(TaggedDataWriter writer, SingleRefMessage obj) {
        Count.CODEC.write(writer,SingleRefMessage.getTarget(obj));
    }
    @Override
    public SingleRefMessage readObject(ControlAwareReader reader, int version) {
        // No id is written, so readObject builds the command with id 0.
        SingleRefMessage res = new SingleRefMessage(0L);
        SingleRefMessage.setTarget(res, Count.CODEC.read(reader));
        return res;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
