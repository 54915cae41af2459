package app.achievements;

import app.loader2.AbstractSerializer;
import app.io.buffer.DataReader;
import app.io.buffer.DataWriter;
import app.id.Uid;

/**
 * Stores only the wrapped Uid; the type is taken from the Uid's kind when read.
 */
public final class AchievementKeyAdapter extends AbstractSerializer<Achievement.AchievementKey> {
    @Override public void writeValue(DataWriter output, Achievement.AchievementKey instance) {
        Uid.codec.write(output,instance.get());
    }

    @Override public Achievement.AchievementKey readValue(DataReader input, int properties) {
        return new Achievement.AchievementKey(Uid.codec.read(input));
    }

    public int getVersion() {
        return 1;
    }
}
