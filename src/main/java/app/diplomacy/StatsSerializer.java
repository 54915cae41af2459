/*
 * Turns a Stats into five shorts and back. writeObject puts attack, defense, speed, accuracy and
 * evasion in that fixed order, and readObject reads them in the same order into a new Stats.
 * deepCopy maps null to null and otherwise builds a separate copy through Stats.copyOf.
 */
package app.diplomacy;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Serializer for {@link Stats}; each value is written as a short.
 */
public final class StatsSerializer extends AbstractSerializer<Stats> {
    @Override
    public void writeObject(TaggedDataWriter buf, Stats object) {
        /*
         * Write primitive values
         */
        buf.writeShort((short) object.getAttack());
        buf.writeShort((short) object.getDefense());
        buf.writeShort((short) object.getSpeed());
        buf.writeShort((short) object.getAccuracy());
        buf.writeShort((short) object.getEvasion());
    }

    @Override
    public Stats readObject(ControlAwareReader reader, int version) {
        Stats result = new Stats();
        /*
         * Set primitive values
         */
        result.setAttack(reader.readShort());
        // Each read must follow the write order. Swapping two lines would load one stat's value
        // into another's field.
        result.setDefense(reader.readShort());
        result.setSpeed(reader.readShort());
        result.setAccuracy(reader.readShort());
        result.setEvasion(reader.readShort());

        return result;
    }

    @Override
    public Stats deepCopy(final Stats src) {

        if (src != null)
            return Stats.copyOf(src);

        else
            return null;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
