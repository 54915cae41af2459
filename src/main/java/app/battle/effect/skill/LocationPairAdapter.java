package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Order is the former holder, then the new one; either may be null.
 */
public final class LocationPairAdapter extends AbstractSerializer<LocationPair> {
    @Override
    public void writeObject(TaggedDataWriter writer, LocationPair message) {
        Count.CODEC.writeValue(writer, LocationPair.getFirst(message));
        Count.CODEC.writeValue(writer, LocationPair.getSecond(message));
    }

    @Override
    public LocationPair readObject(ControlAwareReader reader, int version) {
        final LocationPair message = new LocationPair();
        LocationPair.setFirst(message, Count.CODEC.readValue(reader));
        LocationPair.setSecond(message, Count.CODEC.readValue(reader));
        return message;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
