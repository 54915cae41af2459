/*
 * Stores a Uid as two longs, high then low; Java evaluates constructor arguments left to right, so
 * the first readLong becomes high again. The revision argument is unused.
 */
package app.id;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class UidCodec extends AbstractSerializer<Uid> {

    @Override
    public void writeObject(final TaggedDataWriter out, final Uid value) {
        out.writeLong(Uid.highOf(value));
        out.writeLong(Uid.lowOf(value));
    }

    @Override
    public Uid readObject(final ControlAwareReader in, final int revision) {
        return new Uid(in.readLong(), in.readLong());
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
