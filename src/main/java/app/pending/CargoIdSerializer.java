package app.pending;

import app.id.Box;
import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Writes only the wrapped Uid; the version is ignored when reading.
 */
public final class CargoIdSerializer extends AbstractSerializer<CargoId> {
    @Override
    public void writeObject(TaggedDataWriter output, CargoId value) {
        Uid.codec.writeValue(output, ((Box.ComparableBox<Uid>) (value)).getValue());
    }

    @Override
    public CargoId readObject(ControlAwareReader reader, int version) {
        return new CargoId(Uid.codec.readValue(reader));
    }

    public int getVersion() {
        return 1;
    }
}
