/*
 * Writes and reads a DownloadItem as six values in a fixed order: id, pack id, settings, the two
 * DateFormatter images and the description.
 */
package app.bundle.download;

import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.version.SemanticVersion;

public final class DownloadItemSerializer extends AbstractSerializer<DownloadItem> {
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter writer, DownloadItem source) {
        // This order must match readObject field for field, since the values are written without
        // names.
        writer.writeString(source.getId());
        PackId.SERIALIZER.writeValue(writer, source.getPackId());
        SemanticVersion.SEMANTIC_SERIALIZER.writeValue(writer, source.getSettings());
        DateFormatter.SERIALIZER.writeValue(writer, source.getPrimaryImage());
        DateFormatter.SERIALIZER.writeValue(writer, source.getSecondaryImage());
        writer.writeString(source.getDescription());
    }

    @Override
    public DownloadItem readObject(ControlAwareReader reader, int version) {
        DownloadItemImpl source = new DownloadItemImpl();
        source.id = reader.readString();
        source.packId = PackId.SERIALIZER.readValue(reader);
        source.settings = SemanticVersion.SEMANTIC_SERIALIZER.readValue(reader);
        source.primaryImage = DateFormatter.SERIALIZER.readValue(reader);
        source.secondaryImage = DateFormatter.SERIALIZER.readValue(reader);
        source.description = reader.readString();
        return source;
    }

    @Override
    public DownloadItem deepCopy(DownloadItem source) {
        return DownloadItemImpl.copyOf(source);
    }
}
