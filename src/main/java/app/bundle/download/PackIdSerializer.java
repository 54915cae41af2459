/*
 * Stores a PackId as its wrapped Uid through Uid.codec, and wraps each Uid it reads in a new
 * PackId.
 */
package app.bundle.download;

import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PackIdSerializer extends AbstractSerializer<PackId> {
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter writer, PackId source) {
        Uid.codec.writeValue(writer, source.getValue());
    }

    @Override
    public PackId readObject(ControlAwareReader reader, int version) {
        return new PackId(Uid.codec.readValue(reader));
    }
}
