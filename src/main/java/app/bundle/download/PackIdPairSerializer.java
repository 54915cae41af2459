/*
 * Writes a PackIdPair as its pack id followed by its settings and reads them back in the same
 * order.
 */
package app.bundle.download;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.version.SemanticVersion;

public final class PackIdPairSerializer extends AbstractSerializer<PackId.PackIdPair> {
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter writer, PackId.PackIdPair source) {
        PackId.SERIALIZER.writeValue(writer, source.getValue().getFirst());
        SemanticVersion.SEMANTIC_SERIALIZER.writeValue(writer, source.getValue().getSecond());
    }

    @Override
    public PackId.PackIdPair readObject(ControlAwareReader reader, int version) {
        // The order must match writeObject; the version is ignored and the pair is rebuilt through
        // its constructor.
        PackId packId = PackId.SERIALIZER.readValue(reader);
        SemanticVersion settings = SemanticVersion.SEMANTIC_SERIALIZER.readValue(reader);
        return new PackId.PackIdPair(packId, settings);
    }
}
