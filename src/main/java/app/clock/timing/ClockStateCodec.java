/*
 * Encodes a ClockState as phase, side and turn count, in that order, and rebuilds it through the
 * three-argument constructor. Java evaluates constructor arguments left to right, so the three
 * reads in readObject happen in the same order as the writes.
 */
package app.clock.timing;

import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * (De)serializer of a {@link app.clock.timing.ClockState}.
 */
public final class ClockStateCodec extends AbstractSerializer<ClockState> {

    @Override
    public void writeObject(final TaggedDataWriter writer, final ClockState obj) {
        ClockState.Phase.CODEC.writeValue(writer, obj.getPhase());
        DateFormatter.CODEC.writeValue(writer, obj.getSide());
        writer.writeLong(obj.getTurnCount());
    }

    @Override
    public ClockState readObject(final ControlAwareReader reader, final int version) {
        return new ClockState(
                ClockState.Phase.CODEC.readValue(reader),
                DateFormatter.CODEC.readValue(reader),
                reader.readLong());
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
