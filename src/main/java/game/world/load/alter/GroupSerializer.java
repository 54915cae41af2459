/*
 * Serializes QuitAlter with no payload of its own: writeObject writes nothing and readObject
 * returns a new QuitAlter. PolymorphicSerializer writes the type tag and the order field around
 * it.
 */
package game.world.load.alter;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public class GroupSerializer extends AbstractSerializer<QuitAlter> {

    public final SerializerRegistry registry;

    public GroupSerializer(final SerializerRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void writeObject(final TaggedDataWriter writer, final QuitAlter value) {
        // nothing to write
    }

    @Override
    public QuitAlter readObject(final ControlAwareReader reader, final int version) {
        return new QuitAlter();
    }

    /**
     * readObject ignores the version it receives.
     */
    public int getVersion() {
        return 1;
    }
}
