package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Order is unit id, then the flag; readObject reads them in the same order.
 */
public final class LocationFlagAdapter extends AbstractSerializer<LocationFlag> {
    @Override
    public void writeObject(TaggedDataWriter writer, LocationFlag message) {
        Count.CODEC.writeValue(writer, message.unit);
        writer.writeBoolean(message.flag);
    }

    @Override
    public LocationFlag readObject(ControlAwareReader reader, int version) {
        final LocationFlag message = new LocationFlag();
        message.unit = Count.CODEC.readValue(reader);
        message.flag = reader.readBoolean();
        return message;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
