/*
 * Writes any AlterBase as an int type tag, then the subtype's payload through a codec from the
 * owning AlterCodecs, then the shared world field through User.serializer; readObject reverses
 * these steps. The tags are 1 WorldStateAlter, 2 JoinRequestAlter, 3 WorldRequestAlter and 4
 * WorldAlter. Both methods must use the same mapping.
 */
package game.world.load.alter;

import app.account.status.User;
import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public class ShapeSerializer extends AbstractSerializer<AlterBase> {

    public final AlterCodecs owner;

    public ShapeSerializer(final AlterCodecs owner) {
        this.owner = owner;
    }

    @Override
    public void writeObject(final TaggedDataWriter buffer, final AlterBase value) {
        // type tag first, then the subtype's own payload
        if (value instanceof WorldStateAlter) {
            // A value gets the tag of the first check it passes, so a listed type that extends one
            // listed later must stay ahead of it.
            buffer.writeInt(1);
            AlterCodecs.getOrderCodec(owner).writeValue(buffer, (WorldStateAlter) value);
        } else if (value instanceof JoinRequestAlter) {
            buffer.writeInt(2);
            AlterCodecs.getLeaveCodec(owner).writeValue(buffer, (JoinRequestAlter) value);
        } else if (value instanceof WorldRequestAlter) {
            buffer.writeInt(3);
            AlterCodecs.getStateCodec(owner).writeValue(buffer, (WorldRequestAlter) value);
        } else if (value instanceof WorldAlter) {
            buffer.writeInt(4);
            AlterCodecs.getWorldCodec(owner).writeValue(buffer, (WorldAlter) value);
        } else {
            // Unknown subtypes throw before anything is written, because each branch writes its
            // tag first.
            throw new RuntimeWrapperException("Class not serializable: " + value);
        }
        // The world field comes after the payload, so readObject can set it on the object that the
        // codec returns.
        User.serializer.writeValue(buffer, value.world);
    }

    @Override
    public AlterBase readObject(final ControlAwareReader buffer, final int version) {
        final int classId = buffer.readInt();
        AlterBase rc;
        switch (classId) {
            case 4:
                rc = (AlterBase) AlterCodecs.getWorldCodec(owner).readValue(buffer);
                break;
            case 3:
                rc = (AlterBase) AlterCodecs.getStateCodec(owner).readValue(buffer);
                break;
            case 2:
                rc = (AlterBase) AlterCodecs.getLeaveCodec(owner).readValue(buffer);
                break;
            case 1:
                rc = (AlterBase) AlterCodecs.getOrderCodec(owner).readValue(buffer);
                break;
            default:
                // An unknown tag throws after the int has already been read from the stream.
                throw new RuntimeWrapperException("Class not implemented: " + classId);
        }
        rc.world = User.serializer.readValue(buffer);
        return rc;
    }

    public int getVersion() {
        return 1;
    }
}
