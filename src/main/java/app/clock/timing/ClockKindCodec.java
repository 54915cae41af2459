/*
 * Stores a GameMode as one byte holding its ordinal and reads it back by indexing the cached
 * values array, so the enum's declaration order defines the stored format.
 */
package app.clock.timing;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * (De)serializer of a {@link GameTiming.GameMode}.
 */
public final class ClockKindCodec extends AbstractSerializer<GameTiming.GameMode> {

    @Override
    public void writeObject(final TaggedDataWriter writer, final GameTiming.GameMode obj) {
        writer.writeByte((byte) obj.ordinal());
    }

    @Override
    public GameTiming.GameMode readObject(final ControlAwareReader reader, final int version) {
        // A byte that is not a valid ordinal makes this lookup throw
        // ArrayIndexOutOfBoundsException.
        return GameTiming.GameMode.getValues()[reader.readByte()];
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
