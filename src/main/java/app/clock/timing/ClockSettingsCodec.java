/*
 * Serializes a GameTiming as its mode, start time, span, term and turn limit, handing the mode,
 * term and limit to their own codecs. The version number stored with the data tells the reader
 * whether a start time is present.
 */
package app.clock.timing;

import app.locale.time.term.Term;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * (De)serializer of a {@link GameTiming}.
 */
public final class ClockSettingsCodec extends AbstractSerializer<GameTiming> {

    @Override
    public void writeObject(final TaggedDataWriter writer, final GameTiming obj) {
        GameTiming.GameMode.SERIALIZER.writeValue(writer, obj.getMode());
        writer.writeAltCompactInt(2);
        writer.writeLong(obj.getStartTime());
        writer.writeAltCompactInt(1);
        writer.writeLong(obj.getSpan());
        Term.CODEC.writeValue(writer, obj.getTerm());
        TurnLimit.CODEC.writeValue(writer, obj.getLast());
    }

    @Override
    public GameTiming readObject(final ControlAwareReader reader, final int version) {
        final GameTiming clock = new GameTiming();
        clock.setMode(GameTiming.GameMode.SERIALIZER.readValue(reader));

        // Version 1 data holds no start time, so reading a long here unconditionally would take
        // the span as the start time and shift term and limit out of place.
        if (version >= 2) {
            clock.setStartTime(reader.readLong());
        } else {
            // Data without a start time gets 0 rather than leaving the field at its default.
            clock.setStartTime(0L);
        }

        clock.setSpan(reader.readLong());
        clock.setTerm(Term.CODEC.readValue(reader));
        clock.setLast(TurnLimit.CODEC.readValue(reader));
        return clock;
    }

    @Override
    public int getVersion() {
        return 2;
    }
}
