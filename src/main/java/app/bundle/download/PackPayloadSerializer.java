/*
 * Writes a PackPayload as pack id, settings and payload bytes, and reads them back in that order,
 * constructing from the first two and then setting the bytes.
 */
package app.bundle.download;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.version.SemanticVersion;

public final class PackPayloadSerializer extends AbstractSerializer<PackPayload> {
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter writer, PackPayload source) {
        PackId.SERIALIZER.writeValue(writer, PackPayload.getPackId(source));
        SemanticVersion.SEMANTIC_SERIALIZER.writeValue(writer, PackPayload.getSettings(source));
        writer.writeBytes(PackPayload.getPayload(source));
    }

    @Override
    public PackPayload readObject(ControlAwareReader reader, int version) {
        PackId packId = PackId.SERIALIZER.readValue(reader);
        SemanticVersion settings = SemanticVersion.SEMANTIC_SERIALIZER.readValue(reader);
        PackPayload payload = new PackPayload(packId, settings);
        PackPayload.setPayload(payload, reader.readBytes());
        return payload;
    }
}
