/*
 * Writes a KeyHandleNode as its single key Count and rebuilds a node from that Count at format
 * version 1.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class LocationCodec extends AbstractSerializer<KeyHandleNode> {

    @Override
    public void writeObject(final TaggedDataWriter buffer, final KeyHandleNode object) {
        Count.Codec.write(buffer, KeyHandleNode.getKey(object));
    }

    @Override
    public KeyHandleNode readObject(final ControlAwareReader buffer, final int version) {
        // Starts from stamp 0 and a null second argument; the key is the only field restored from
        // the stream.
        final KeyHandleNode result = new KeyHandleNode(0L, null);
        KeyHandleNode.setKey(result, Count.Codec.read(buffer));
        return result;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
