/*
 * Serializes an idol identifier as its uid through the uid codec, and wraps the uid read back in a
 * new identifier.
 */
package app.idol.sprite;

import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class IdolIdAdapter extends AbstractSerializer<IdolId> {
    @Override
    public void writeObject(TaggedDataWriter writer, IdolId value) {
        // Only the uid is written, not the prefixed key.
        Uid.codec.writeValue(writer, value.getValue());
    }

    @Override
    public IdolId readObject(ControlAwareReader reader, int revision) {
        return new IdolId(Uid.codec.readValue(reader));
    }

    public int getVersion() {
        return 1;
    }
}
