package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class LevelUpNodeCodec extends AbstractSerializer<LevelUpNode> {

    /**
     * Writes only the site key; the command id is not part of this payload.
     */
    @Override
    public void writeObject(TaggedDataWriter writer, LevelUpNode node) {
        Count.Codec.write(writer, node.site);
    }

    /**
     * Decoded commands get id 0 because the id is not in the payload.
     */
    @Override
    public LevelUpNode readObject(ControlAwareReader reader, int i) {
        LevelUpNode node = new LevelUpNode(0);
        node.site = Count.Codec.read(reader);
        return node;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
