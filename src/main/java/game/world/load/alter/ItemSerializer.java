/*
 * Writes and reads a JoinAlter as three fields in a fixed order: joinedWorld through
 * Account.serializer, player through the registry's key serializer, and previous through
 * User.serializer. The read order must match the write order exactly, or every later field is
 * decoded from the wrong bytes.
 */
package game.world.load.alter;

import app.account.status.Account;
import app.account.status.User;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public class ItemSerializer extends AbstractSerializer<JoinAlter> {

    public final SerializerRegistry registry;

    public ItemSerializer(final SerializerRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void writeObject(final TaggedDataWriter buffer, final JoinAlter value) {
        Account.serializer.writeValue(buffer, value.joinedWorld);
        // The key serializer is looked up at write time, not stored, because the registry receives
        // it in its constructor after this codec has been created.
        SerializerRegistry.getKeySerializer(registry).writeValue(buffer, value.player);
        User.serializer.writeValue(buffer, value.previous);
    }

    @Override
    public JoinAlter readObject(final ControlAwareReader buffer, final int version) {
        final JoinAlter rc = new JoinAlter();
        rc.joinedWorld = Account.serializer.readValue(buffer);
        rc.player = SerializerRegistry.getKeySerializer(registry).readValue(buffer);
        rc.previous = User.serializer.readValue(buffer);
        return rc;
    }

    public int getVersion() {
        return 1;
    }
}
