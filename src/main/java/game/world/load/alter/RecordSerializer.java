/*
 * Serializes KickAlter as its single kicked field through User.serializer. PolymorphicSerializer
 * writes the type tag and the order field around this payload.
 */
package game.world.load.alter;

import app.account.status.User;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public class RecordSerializer extends AbstractSerializer<KickAlter> {

    public final SerializerRegistry registry;

    public RecordSerializer(final SerializerRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void writeObject(final TaggedDataWriter buffer, final KickAlter value) {
        User.serializer.writeValue(buffer, value.kicked);
    }

    @Override
    public KickAlter readObject(final ControlAwareReader buffer, final int version) {
        final KickAlter rc = new KickAlter();
        rc.kicked = User.serializer.readValue(buffer);
        return rc;
    }

    public int getVersion() {
        return 1;
    }
}
