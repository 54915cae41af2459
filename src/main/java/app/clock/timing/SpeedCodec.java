/*
 * Writes a Speed as one byte holding its ordinal and reads it back by indexing Speed.getValues().
 * LIVE_FLASH is stored as 0 and SLOW as 3, so the constants' order fixes the stored format.
 */
package app.clock.timing;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * (De)Serializes a {@link app.clock.timing.SpeedRule.Speed}.
 */
public final class SpeedCodec extends AbstractSerializer<SpeedRule.Speed> {

    @Override
    public void writeObject(final TaggedDataWriter writer, final SpeedRule.Speed obj) {
        writer.writeByte((byte) obj.ordinal());
    }

    @Override
    public SpeedRule.Speed readObject(final ControlAwareReader reader, final int version) {
        return SpeedRule.Speed.getValues()[reader.readByte()];
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
