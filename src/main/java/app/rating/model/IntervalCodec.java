/*
 * Serializes an Interval as two ints, the raw values of from and then to, and rebuilds each bound
 * from its raw int on read.
 */
package app.rating.model;

import app.format.number.IntFixed;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class IntervalCodec extends AbstractSerializer<Interval> {

    @Override
    public void writeObject(final TaggedDataWriter writer, final Interval value) {

        writer.writeInt(Interval.getFrom(value).getRawValue());
        writer.writeInt(Interval.getTo(value).getRawValue());

    }

    @Override
    public Interval readObject(final ControlAwareReader reader, final int version) {

        final Interval pair = new Interval();

        Interval.setFrom(pair, new IntFixed(reader.readInt()));
        Interval.setTo(pair, new IntFixed(reader.readInt()));

        return pair;

    }

    public int getVersion() {
        return 1;
    }

}
