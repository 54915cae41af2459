package app.achievements;

import app.loader2.AbstractSerializer;
import app.io.buffer.DataReader;
import app.io.buffer.DataWriter;

/**
 * Stores the plain key string; this string also names the "mark_" settings entries.
 */
public final class AchievementIdAdapter extends AbstractSerializer<AchievementDefinition.AchievementId> {
    @Override public void writeValue(DataWriter output, AchievementDefinition.AchievementId instance) {
        output.writeString(instance.get());
    }

    @Override public AchievementDefinition.AchievementId readValue(DataReader input, int properties) {
        return new AchievementDefinition.AchievementId(input.readString());
    }

    public int getVersion() {
        return 1;
    }
}
