package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Order is queue item id, unit id, then the flag; readObject reads them in the same order.
 */
public final class LocationPairFlagAdapter extends AbstractSerializer<LocationPairFlag> {
    @Override
    public void writeObject(TaggedDataWriter writer, LocationPairFlag message) {
        Count.CODEC.writeValue(writer, message.setup);
        Count.CODEC.writeValue(writer, message.unit);
        writer.writeBoolean(message.flag);
    }

    @Override
    public LocationPairFlag readObject(ControlAwareReader reader, int version) {
        final LocationPairFlag message = new LocationPairFlag();
        message.setup = Count.CODEC.readValue(reader);
        message.unit = Count.CODEC.readValue(reader);
        message.flag = reader.readBoolean();
        return message;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
