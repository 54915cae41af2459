/*
 * Writes a LevelValue as a short holding its percentage and reads it back through
 * LevelValue.forValue, so an unmatched stored number becomes VAL_000 instead of raising an error.
 */
package app.diplomacy;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class LevelValueAdapter extends AbstractSerializer<LevelValue> {

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter writer, LevelValue value) {
        // Every level value, up to 125, fits in a short without loss.
        writer.writeShort((short)value.getValue());
    }

    @Override
    public LevelValue readObject(ControlAwareReader reader, int version) {
        return LevelValue.forValue(reader.readShort());
    }

}
