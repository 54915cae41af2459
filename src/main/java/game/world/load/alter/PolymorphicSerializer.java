/*
 * Writes any Alter.OrderAlter as an int type tag, then the subtype's payload through the matching
 * registry serializer, then the shared order field through User.serializer; readObject reverses
 * these steps. The tags are 1 SendAlter, 2 JoinAlter, 3 QuitAlter and 4 KickAlter, and both
 * methods must keep this same mapping for written data to read back.
 */
package game.world.load.alter;

import app.account.status.User;
import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public class PolymorphicSerializer extends AbstractSerializer<Alter.OrderAlter> {

    public final SerializerRegistry registry;

    public PolymorphicSerializer(final SerializerRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void writeObject(final TaggedDataWriter buffer, final Alter.OrderAlter value) {
        // type tag first, then the subtype's own payload
        if (value instanceof SendAlter) {
            // A value gets the tag of the first check it passes, so if one listed type extends
            // another listed later, it must stay ahead of it.
            buffer.writeInt(1);
            SerializerRegistry.getSendSerializer(registry).writeValue(buffer, (SendAlter) value);
        } else if (value instanceof JoinAlter) {
            buffer.writeInt(2);
            SerializerRegistry.getDataSerializer(registry).writeValue(buffer, (JoinAlter) value);
        } else if (value instanceof QuitAlter) {
            buffer.writeInt(3);
            SerializerRegistry.getQuitSerializer(registry).writeValue(buffer, (QuitAlter) value);
        } else if (value instanceof KickAlter) {
            buffer.writeInt(4);
            SerializerRegistry.getKickSerializer(registry).writeValue(buffer, (KickAlter) value);
        } else {
            // Unknown subtypes throw before anything is written, because each branch writes its
            // tag first.
            throw new RuntimeWrapperException("Class not serializable: " + value);
        }
        // The order field comes after the payload, so readObject can set it on the object that the
        // subtype serializer returns.
        User.serializer.writeValue(buffer, value.order);
    }

    @Override
    public Alter.OrderAlter readObject(final ControlAwareReader buffer, final int version) {
        final int classId = buffer.readInt();
        Alter.OrderAlter rc;
        switch (classId) {
            case 4:
                rc = (Alter.OrderAlter) SerializerRegistry.getKickSerializer(registry).readValue(buffer);
                break;
            case 3:
                rc = (Alter.OrderAlter) SerializerRegistry.getQuitSerializer(registry).readValue(buffer);
                break;
            case 2:
                rc = (Alter.OrderAlter) SerializerRegistry.getDataSerializer(registry).readValue(buffer);
                break;
            case 1:
                rc = (Alter.OrderAlter) SerializerRegistry.getSendSerializer(registry).readValue(buffer);
                break;
            default:
                // An unknown tag throws after the int has already been consumed from the reader.
                throw new RuntimeWrapperException("Class not implemented: " + classId);
        }
        rc.order = User.serializer.readValue(buffer);
        return rc;
    }

    public int getVersion() {
        return 1;
    }
}
