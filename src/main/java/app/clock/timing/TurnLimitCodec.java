/*
 * Stores a TurnLimit as its raw turn count in one long, so the unlimited value Long.MAX_VALUE
 * round-trips unchanged.
 */
package app.clock.timing;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * (De)serializes a {@link TurnLimit}.
 */
public final class TurnLimitCodec extends AbstractSerializer<TurnLimit> {

    @Override
    public void writeObject(final TaggedDataWriter writer, final TurnLimit obj) {
        writer.writeLong(obj.getTurns());
    }

    @Override
    public TurnLimit readObject(final ControlAwareReader reader, final int version) {
        // This calls the constructor directly instead of TurnLimit.of, so a stored zero or
        // negative count is accepted without of's check.
        return new TurnLimit(reader.readLong());
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
