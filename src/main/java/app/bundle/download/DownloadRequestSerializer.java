/*
 * Stores a DownloadItem2 in format version 3 and reads records written by versions 1 to 3. Fields
 * are grouped by the version that introduced them. After the key and revision, the writer emits
 * every group, each preceded by writeAltCompactInt with that group's version. readObject reads the
 * groups in the same order and fills defaults for groups that a record's version predates.
 */
package app.bundle.download;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.format.number.BitArray;
import app.id.Level;
import app.id.Mode;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.version.SemanticVersion;

/**
 * This is our persistent representation of {@link DownloadItem2}.
 */
public final class DownloadRequestSerializer extends AbstractSerializer<DownloadItem2> {
    /**
     * Must rise whenever a group is added, since readObject's guards compare against the version
     * it is passed.
     */
    public int getVersion() {
        return 3;
    }

    @Override
    public void writeObject(TaggedDataWriter writer, DownloadItem2 source) {
        // Key and revision come first and are read back as the constructor arguments of
        // DownloadItem2.
        PackId.SERIALIZER.writeValue(writer, DownloadItem2.getKey(source));
        SemanticVersion.SEMANTIC_SERIALIZER.writeValue(writer, DownloadItem2.getRevision(source));

        /* VERSION 2 --------------------------------------------------------------------------------------------- */
        writer.writeAltCompactInt(2);

        DateFormatter.SERIALIZER.writeValue(writer, DownloadItem2.getCreatedAt(source));
        DateFormatter.SERIALIZER.writeValue(writer, DownloadItem2.getUpdatedAt(source));

        /* VERSION 1 --------------------------------------------------------------------------------------------- */
        writer.writeAltCompactInt(1);

        writer.writeString(DownloadItem2.getTargetName(source));
        Level.SERIALIZER.writeValue(writer, DownloadItem2.getLevel(source));
        DownloadItem2.State.SERIALIZER.writeValue(writer, DownloadItem2.getState(source));

        /* VERSION 3 --------------------------------------------------------------------------------------------- */
        writer.writeAltCompactInt(3);

        // Mode joined in version 3; readObject reads it only for records of version 3 or later.
        Mode.codec.writeValue(writer, DownloadItem2.getMode(source));

        /* VERSION 1 --------------------------------------------------------------------------------------------- */
        writer.writeAltCompactInt(1);

        // The remaining fields exist from version 1, and their order here and in readObject must
        // stay identical.
        User.serializer.writeValue(writer, DownloadItem2.getUser(source));
        writer.writeString(DownloadItem2.getOwnerName(source));
        writer.writeString(DownloadItem2.getContext(source));
        Picture.FACTORY.writeValue(writer, DownloadItem2.getImage(source));
        writer.writeInt(DownloadItem2.getPriority(source));
        writer.writeString(DownloadItem2.getDisplayName(source));
        writer.writeString(DownloadItem2.getSettingsName(source));
        writer.writeBytes(DownloadItem2.getRawData(source));
        BitArray.codec.writeValue(writer, DownloadItem2.getFlags(source));

        writer.writeString(DownloadItem2.getStatusName(source));

        writer.writeLong(DownloadItem2.getSequence(source));
        DateFormatter.SERIALIZER.writeValue(writer, DownloadItem2.getExpiresAt(source));
        DateFormatter.SERIALIZER.writeValue(writer, DownloadItem2.getFinishedAt(source));
    }

    @Override
    public DownloadItem2 readObject(ControlAwareReader reader, int version) {
        // Read order mirrors writeObject exactly; a value read out of place shifts every field
        // after it.
        PackId packId = PackId.SERIALIZER.readValue(reader);
        SemanticVersion settings = SemanticVersion.SEMANTIC_SERIALIZER.readValue(reader);
        DownloadItem2 source = new DownloadItem2(packId, settings);

        /* VERSION 2 --------------------------------------------------------------------------------------------- */

        if (version >= 2) {
            DownloadItem2.setCreatedAt(source, DateFormatter.SERIALIZER.readValue(reader));
            DownloadItem2.setUpdatedAt(source, DateFormatter.SERIALIZER.readValue(reader));
        } else {
            // Records older than version 2 carry no timestamps, so both are set to null.
            DownloadItem2.setCreatedAt(source, (DateFormatter) null);
            DownloadItem2.setUpdatedAt(source, (DateFormatter) null);
        }

        /* VERSION 1 --------------------------------------------------------------------------------------------- */

        DownloadItem2.setTargetName(source, reader.readString());
        DownloadItem2.setLevel(source, Level.SERIALIZER.readValue(reader));
        DownloadItem2.setState(source, DownloadItem2.State.SERIALIZER.readValue(reader));

        /* VERSION 3 --------------------------------------------------------------------------------------------- */

        if (version >= 3) {
            DownloadItem2.setMode(source, Mode.codec.readValue(reader));
        } else {
            // Records older than version 3 get Mode.DEFAULT; e.g. a version-1 record goes from
            // settings straight to the target name, with null timestamps and the default mode.
            DownloadItem2.setMode(source, Mode.DEFAULT);
        }

        /* VERSION 1 --------------------------------------------------------------------------------------------- */

        DownloadItem2.setUser(source, User.serializer.readValue(reader));
        DownloadItem2.setOwnerName(source, reader.readString());
        DownloadItem2.setContext(source, reader.readString());
        DownloadItem2.setImage(source, Picture.FACTORY.readValue(reader));
        DownloadItem2.setPriority(source, reader.readInt());
        DownloadItem2.setDisplayName(source, reader.readString());
        DownloadItem2.setSettingsName(source, reader.readString());
        DownloadItem2.setRawData(source, reader.readBytes());
        DownloadItem2.setFlags(source, BitArray.codec.readValue(reader));

        DownloadItem2.setStatusName(source, reader.readString());

        DownloadItem2.setSequence(source, reader.readLong());
        DownloadItem2.setExpiresAt(source, DateFormatter.SERIALIZER.readValue(reader));
        DownloadItem2.setFinishedAt(source, DateFormatter.SERIALIZER.readValue(reader));
        return source;
    }
}
