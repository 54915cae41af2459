/*
 * Saves and restores a SeededRandom as its one 64-bit generator state, so the restored generator
 * goes on with the same sequence the saved one would have produced.
 */
package app.noise;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/** Serializer for {@link SeededRandom seeded RNG}. */
public final class RandomStateSerializer extends AbstractSerializer<SeededRandom> {

    @Override
    public void writeObject(final TaggedDataWriter output, final SeededRandom object) {
        // The state is all that is needed, since the multiplier and mask in SeededRandom are
        // constants.
        output.writeLong(object.getState());
    }

    @Override
    public SeededRandom readObject(final ControlAwareReader input, final int version) {
        return new SeededRandom(input.readLong());
    }

    @Override
    public int getVersion() {
        return 1;
    }

}
