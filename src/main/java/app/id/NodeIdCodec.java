/*
 * Writes a NodeId as a full int and reads it back through NodeId.of, so a stored value with any of
 * its top eight bits set makes decoding throw; revision is unused.
 */
package app.id;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class NodeIdCodec extends AbstractSerializer<NodeId> {

    @Override
    public void writeObject(final TaggedDataWriter out, final NodeId value) {
        out.writeInt(NodeId.toInt(value));
    }

    @Override
    public NodeId readObject(final ControlAwareReader in, final int revision) {
        return NodeId.of(in.readInt());
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
