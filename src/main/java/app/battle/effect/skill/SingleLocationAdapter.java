package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Only the element id is written; readObject reads it back.
 */
public final class SingleLocationAdapter extends AbstractSerializer<SingleLocation> {
    @Override
    public void writeObject(TaggedDataWriter writer, SingleLocation message) {
        Count.CODEC.writeValue(writer, message.target);
    }

    @Override
    public SingleLocation readObject(ControlAwareReader reader, int version) {
        final SingleLocation message = new SingleLocation();
        message.target = Count.CODEC.readValue(reader);
        return message;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
