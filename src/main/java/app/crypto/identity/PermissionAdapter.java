/*
 * Stores a Permissions set as its single bits byte and rebuilds the set from that byte.
 */
package app.crypto.identity;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/** PermissionAdapter.java: A v1 de/serializer for the Permissions type. */
public final class PermissionAdapter extends AbstractSerializer<Permissions> {

    @Override
    public void writeObject(TaggedDataWriter output, Permissions object) {
        // Bit n stands for the Access with ordinal n, so READ_WRITE writes 3 and ALL writes 7.
        output.writeByte(Permissions.getBits(object));
    }

    @Override
    public Permissions readObject(ControlAwareReader input, int version) {
        Permissions object = new Permissions();
        Permissions.setBits(object, input.readByte());
        return object;
    }

    public int getVersion() {
        return 1;
    }

}
