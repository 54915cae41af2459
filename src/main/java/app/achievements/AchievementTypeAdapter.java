/*
 * Serializes an Achievement.AchievementType as one byte holding its ordinal and reads it back by
 * indexing the enum's value array.
 */
package app.achievements;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class AchievementTypeAdapter extends AbstractSerializer<Achievement.AchievementType> {
    @Override public void writeObject(TaggedDataWriter output, Achievement.AchievementType instance) {
        // Persists the declaration position, so reordering or inserting constants changes what
        // stored bytes mean.
        output.writeByte((byte) instance.ordinal());
    }

    @Override public Achievement.AchievementType readObject(ControlAwareReader input, int properties) {
        // A byte outside 0..3, including a negative one, throws ArrayIndexOutOfBoundsException.
        return Achievement.AchievementType.getValues()[input.readByte()];
    }

    public int getVersion() {
        return 1;
    }
}
