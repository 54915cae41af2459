/*
 * Writes a Phase as one byte holding its ordinal and reads it back by indexing Phase.getValues().
 * For example, LIVE is written as 1, so reordering the constants would change what stored bytes
 * mean.
 */
package app.clock.timing;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * (De)serializer of a {@link ClockState.Phase}.
 */
public final class PhaseCodec extends AbstractSerializer<ClockState.Phase> {

    @Override
    public void writeObject(final TaggedDataWriter writer, final ClockState.Phase obj) {
        writer.writeByte((byte) obj.ordinal());
    }

    @Override
    public ClockState.Phase readObject(final ControlAwareReader reader, final int version) {
        return ClockState.Phase.getValues()[reader.readByte()];
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
