/*
 * Serializes a Range as two ints, the raw values of from and then to, and rebuilds each bound with
 * new IntFixed on read, in the same order.
 */
package app.rating.model;

import app.format.number.IntFixed;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class RangeCodec extends AbstractSerializer<Range> {

    @Override
    public void writeObject(final TaggedDataWriter writer, final Range value) {

        writer.writeInt(Range.getFrom(value).getRawValue());
        writer.writeInt(Range.getTo(value).getRawValue());

    }

    @Override
    public Range readObject(final ControlAwareReader reader, final int version) {

        // Both bounds come only from the stream, and the version argument is not consulted.
        final Range pair = new Range();

        Range.setFrom(pair, new IntFixed(reader.readInt()));
        Range.setTo(pair, new IntFixed(reader.readInt()));

        return pair;

    }

    public int getVersion() {
        return 1;
    }

}
