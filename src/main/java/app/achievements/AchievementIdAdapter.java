/*
 * Serializes an AchievementId as its single string value and rebuilds one from the string read
 * back, without consulting the properties argument.
 */
package app.achievements;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class AchievementIdAdapter extends AbstractSerializer<AchievementDefinition.AchievementId> {
    @Override public void writeObject(TaggedDataWriter output, AchievementDefinition.AchievementId instance) {
        // Writes only the wrapped string, so the id round-trips by value.
        output.writeString(instance.getValue());
    }

    @Override public AchievementDefinition.AchievementId readObject(ControlAwareReader input, int properties) {
        return new AchievementDefinition.AchievementId(input.readString());
    }

    public int getVersion() {
        return 1;
    }
}
