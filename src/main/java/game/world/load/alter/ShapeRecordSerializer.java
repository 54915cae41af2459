/*
 * Writes and reads a JoinRequestAlter with the same three leading fields as ItemSerializer
 * (joinedWorld, player, previous), followed by a name string. The player serializer comes from the
 * owning AlterCodecs at call time. Reads must follow the write order field by field.
 */
package game.world.load.alter;

import app.account.status.Account;
import app.account.status.User;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public class ShapeRecordSerializer extends AbstractSerializer<JoinRequestAlter> {

    public final AlterCodecs owner;

    public ShapeRecordSerializer(final AlterCodecs owner) {
        this.owner = owner;
    }

    @Override
    public void writeObject(final TaggedDataWriter buffer, final JoinRequestAlter value) {
        Account.serializer.writeValue(buffer, value.joinedWorld);
        AlterCodecs.getSerializer(owner).writeValue(buffer, value.player);
        User.serializer.writeValue(buffer, value.previous);
        // The name comes last, so the first three fields share ItemSerializer's layout.
        buffer.writeString(value.name);
    }

    @Override
    public JoinRequestAlter readObject(final ControlAwareReader buffer, final int version) {
        final JoinRequestAlter rc = new JoinRequestAlter();
        rc.joinedWorld = Account.serializer.readValue(buffer);
        rc.player = AlterCodecs.getSerializer(owner).readValue(buffer);
        rc.previous = User.serializer.readValue(buffer);
        rc.name = buffer.readString();
        return rc;
    }

    public int getVersion() {
        return 1;
    }
}
