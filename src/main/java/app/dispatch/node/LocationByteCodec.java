/*
 * Writes a ByteValueNode as its handle Count followed by one byte, and reads the two back in that
 * same order at format version 1.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class LocationByteCodec extends AbstractSerializer<ByteValueNode> {

    @Override
    public void writeObject(final TaggedDataWriter buffer, final ByteValueNode object) {
        Count.Codec.write(buffer, ByteValueNode.getHandle(object));
        buffer.writeByte(ByteValueNode.getValue(object));
    }

    @Override
    public ByteValueNode readObject(final ControlAwareReader buffer, final int version) {
        // The node starts with stamp 0 and a null second argument; only the handle and the byte
        // read below are restored from the stream.
        final ByteValueNode result = new ByteValueNode(0L, null);
        ByteValueNode.setHandle(result, Count.Codec.read(buffer));
        result.setValue(buffer.readByte());
        return result;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
