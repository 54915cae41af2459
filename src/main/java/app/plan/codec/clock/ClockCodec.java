/*
 * Writes every Clock field in a fixed order: level, bias, the five timestamps, moves and score.
 * readObject reads them back in the same order.
 */
package app.plan.codec.clock;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class ClockCodec extends AbstractSerializer<Clock> {

    @Override
    public final void writeObject(final TaggedDataWriter output, final Clock object) {
        output.writeInt(object.level);
        output.writeByte(object.bias);
        output.writeLong(object.baseTime);
        output.writeLong(object.startTime);
        output.writeLong(object.endTime);
        output.writeLong(object.lastTime);
        output.writeLong(object.pauseTime);
        output.writeInt(object.moves);
        output.writeInt(object.score);
    }

    @Override
    public final Clock readObject(final ControlAwareReader input, final int ver) {
        // The bare constructor is enough because every field is overwritten. Long.MIN_VALUE
        // timestamps round-trip unchanged, so unset times stay unset.
        final Clock obj = new Clock();

        obj.level = input.readInt();
        obj.bias = input.readByte();
        obj.baseTime = input.readLong();
        obj.startTime = input.readLong();
        obj.endTime = input.readLong();
        obj.lastTime = input.readLong();
        obj.pauseTime = input.readLong();
        obj.moves = input.readInt();
        obj.score = input.readInt();

        return obj;
    }

    @Override
    public final int getVersion() {
        return 1;
    }
}
