/*
 * Stores a tune as its raw bytes and reads them back into a new ByteTune.
 */
package app.film;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TuneSerializer extends AbstractSerializer<Tune> {
    @Override
    public void writeObject(TaggedDataWriter output, Tune slice) {
        output.writeBytes(slice.getBytes());
    }

    @Override
    public Tune readObject(ControlAwareReader input, int version) {
        return Tune.fromBytes(input.readBytes());
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
