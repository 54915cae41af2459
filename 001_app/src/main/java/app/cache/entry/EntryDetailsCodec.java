package app.cache.entry;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Keyring;
import app.film.Picture;
import app.glyph.error.RuntimeWrapperException;
import app.id.Level;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import java.util.ArrayList;
import java.util.List;

/**
 * RoomData serializer.
 */
public final class EntryDetailsCodec extends AbstractSerializer<RoomData> {

    /**
     * Current serializer version.
     */
    public int getVersion() { return 4; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeObject(TaggedDataWriter writer, RoomData details) {
        EntryWrapper.CODEC.writeValue(writer, RoomData.userOf(details));
        User.serializer.writeValue(writer, RoomData.idOf(details));
        writer.writeString(RoomData.nameOf(details));
        writer.writeString(RoomData.subtitleOf(details));
        Picture.FACTORY.writeValue(writer, RoomData.pictureOf(details));
        writer.writeInt(RoomData.versionOf(details));
        writer.writeString(RoomData.pathOf(details));
        // A boolean presence marker tells a null host array apart from an empty one.
        if (null != RoomData.hostsOf(details)) {
            writer.writeBoolean(true);
            writer.writeInt(RoomData.hostsOf(details).length);
            for (int i = 0; i < RoomData.hostsOf(details).length; i++) { writer.writeString(RoomData.hostsOf(details)[i]); }
        } else {
            writer.writeBoolean(false);
        }
        writer.writeString(RoomData.referenceOf(details));
        Keyring.SecretKey.adapter.writeValue(writer, RoomData.secretOf(details));
        // Version markers precede the fields that are read only from later versions.
        writer.writeAltCompactInt(4);
        writer.writeBoolean(RoomData.lockedOf(details));
        writer.writeAltCompactInt(1);
        Level.SERIALIZER.writeValue(writer, RoomData.levelOf(details));
        DateFormatter.SERIALIZER.writeValue(writer, RoomData.dateOf(details));
        writer.writeBoolean(RoomData.flaggedOf(details));
        writer.writeAltCompactInt(3);
        writer.writeBoolean(RoomData.joinableOf(details));
        writer.writeAltCompactInt(1);
        writer.writeString(RoomData.infoOf(details));
        // A constant level fills a fixed slot, and readObject discards it.
        Level.SERIALIZER.writeValue(writer, Level.ZERO); // Constant level value.
        writer.writeString(RoomData.statusTextOf(details));
        writer.writeAltCompactInt(2);
        writer.writeNullableLong(RoomData.minTimeOf(details));
        writer.writeNullableLong(RoomData.maxTimeOf(details));
        writer.writeNullableLong(RoomData.lastSeenOf(details));
        writer.writeNullableLong(RoomData.maxSeenOf(details));
        writer.writeAltCompactInt(1);
        writer.writeNullableBoolean(RoomData.readyOf(details));
        writer.writeLong(RoomData.createdTimeOf(details));
        DateFormatter.SERIALIZER.writeValue(writer, RoomData.startTimeOf(details));
        DateFormatter.SERIALIZER.writeValue(writer, RoomData.endTimeOf(details));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RoomData readObject(ControlAwareReader reader, int version) {
        RoomData details = new RoomData(EntryWrapper.CODEC.readValue(reader));
        RoomData.setId(details, User.serializer.readValue(reader));
        RoomData.setName(details, reader.readString());
        RoomData.setSubtitle(details, reader.readString());
        RoomData.setPicture(details, Picture.FACTORY.readValue(reader));
        RoomData.setVersion(details, reader.readInt());
        RoomData.setPath(details, reader.readString());
        if (reader.readBoolean()) {
            int hostCount = reader.readInt();
            // A negative count is rejected before any allocation or reading of hosts.
            if (hostCount < 0) {
                throw new RuntimeWrapperException("Invalid host count: " + hostCount);
            }
            // The list grows as hosts are read, so nothing is preallocated from the count.
            List<String> hosts = new ArrayList<>();
            for (int i = 0; i < hostCount; i++) { hosts.add(reader.readString()); }
            RoomData.setHosts(details, hosts.toArray(new String[0]));
        } else {
            RoomData.setHosts(details, (String[])null);
        }
        RoomData.setReference(details, reader.readString());
        RoomData.setSecret(details, Keyring.SecretKey.adapter.readValue(reader));
        if (version >= 4) {
            RoomData.setLocked(details, reader.readBoolean());
        } else {
            // Streams before version 4 give locked as true.
            RoomData.setLocked(details, true);
        }
        RoomData.setLevel(details, Level.SERIALIZER.readValue(reader));
        RoomData.setDate(details, DateFormatter.SERIALIZER.readValue(reader));
        RoomData.setFlagged(details, reader.readBoolean());
        if (version >= 3) {
            RoomData.setJoinable(details, reader.readBoolean());
        } else {
            // Streams before version 3 give joinable as true.
            RoomData.setJoinable(details, true);
        }
        RoomData.setInfo(details, reader.readString());
        // The level is read only to move past its bytes.
        Level.SERIALIZER.readValue(reader); // Value is discarded.
        RoomData.setStatusText(details, reader.readString());
        // The four time fields exist only from version 2 on; older streams set them to null.
        if (version >= 2) {
            RoomData.setMinTime(details, reader.readNullableLong());
            RoomData.setMaxTime(details, reader.readNullableLong());
            RoomData.setLastSeen(details, reader.readNullableLong());
            RoomData.setMaxSeen(details, reader.readNullableLong());
        } else {
            RoomData.setMinTime(details, (Long)null);
            RoomData.setMaxTime(details, (Long)null);
            RoomData.setLastSeen(details, (Long)null);
            RoomData.setMaxSeen(details, (Long)null);
        }
        RoomData.setReady(details, reader.readNullableBoolean());
        // createdTime is a primitive long, unlike the nullable times above, so the stream must
        // always contain it.
        RoomData.setCreatedTime(details, reader.readLong());
        RoomData.setStartTime(details, DateFormatter.SERIALIZER.readValue(reader));
        RoomData.setEndTime(details, DateFormatter.SERIALIZER.readValue(reader));
        return details;
    }

}
