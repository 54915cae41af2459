/*
 * Serializes SendAlter with no payload of its own: writeObject writes nothing and readObject
 * returns a new SendAlter. PolymorphicSerializer writes the type tag and the order field around
 * it.
 */
package game.world.load.alter;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public class FlagSerializer extends AbstractSerializer<SendAlter> {

    public final SerializerRegistry registry;

    public FlagSerializer(final SerializerRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void writeObject(final TaggedDataWriter writer, final SendAlter value) {
        // nothing to write
    }

    @Override
    public SendAlter readObject(final ControlAwareReader reader, final int version) {
        return new SendAlter();
    }

    /**
     * readObject ignores the version it receives.
     */
    public int getVersion() {
        return 1;
    }
}
