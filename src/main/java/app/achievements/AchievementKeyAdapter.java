/*
 * Serializes an AchievementKey by handing its wrapped Uid to Uid.codec, and on read wraps the
 * decoded Uid in a new key.
 */
package app.achievements;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Uid;

public final class AchievementKeyAdapter extends AbstractSerializer<Achievement.AchievementKey> {
    @Override public void writeObject(TaggedDataWriter output, Achievement.AchievementKey instance) {
        Uid.codec.write(output,instance.getValue());
    }

    @Override public Achievement.AchievementKey readObject(ControlAwareReader input, int properties) {
        // The type is not stored separately; it travels inside the Uid.
        return new Achievement.AchievementKey(Uid.codec.read(input));
    }

    public int getVersion() {
        return 1;
    }
}
