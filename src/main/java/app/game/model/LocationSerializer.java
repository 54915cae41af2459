/*
 * Stores a Location as its Uid alone through Uid.codec and rebuilds it with the Uid constructor.
 * The int id field of Location is neither written nor read, so a decoded Location has id 0.
 */
package app.game.model;

import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class LocationSerializer extends AbstractSerializer<Location> {

    public LocationSerializer() {
    }

    @Override
    public void writeObject(TaggedDataWriter target, Location source) {

        Uid.codec.writeValue(target, source.getValue());
    }

    @Override
    public Location readObject(ControlAwareReader source, int revision) {

        Uid value = Uid.codec.readValue(source);

        return new Location(value);
    }

    public int getVersion() {
        return 1;
    }
}
