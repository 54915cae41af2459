/*
 * Converts RoomData to and from the tagged stream at version 4. writeObject emits the identifier
 * through EntryWrapper's codec, then the user, text fields, picture and capacity, an optional host
 * array, the website and salt, and finally the later fields with compact integers placed between
 * groups. readObject builds RoomData from the decoded identifier and fills the rest through the
 * static assign methods in the same order. Older streams get defaults for locked, joinable and the
 * four nullable times.
 */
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
        EntryWrapper.CODEC.writeValue(writer, RoomData.idOf(details));
        User.serializer.writeValue(writer, RoomData.userOf(details));
        writer.writeString(RoomData.nameOf(details));
        writer.writeString(RoomData.subtitleOf(details));
        Picture.FACTORY.writeValue(writer, RoomData.pictureOf(details));
        writer.writeInt(RoomData.capacityOf(details));
        writer.writeString(RoomData.pathOf(details));
        // A null host array is written as a single false. A non-null array is written as true,
        // then its length, then each string, so an empty array (true, 0) stays distinct from null.
        if (null != RoomData.hostsOf(details)) {
            writer.writeBoolean(true);
            writer.writeInt(RoomData.hostsOf(details).length);
            for (int i = 0; i < RoomData.hostsOf(details).length; i++) { writer.writeString(RoomData.hostsOf(details)[i]); }
        } else {
            writer.writeBoolean(false);
        }
        writer.writeString(RoomData.websiteOf(details));
        Keyring.SecretKey.adapter.writeValue(writer, RoomData.saltOf(details));
        // Version markers precede the fields that are read only from later versions.
        writer.writeAltCompactInt(4);
        writer.writeBoolean(RoomData.lockedOf(details));
        writer.writeAltCompactInt(1);
        Level.SERIALIZER.writeValue(writer, RoomData.typeOf(details));
        DateFormatter.SERIALIZER.writeValue(writer, RoomData.createdTimeOf(details));
        // flagged may be null, and Boolean.TRUE.equals turns null into false, so a null value
        // comes back as false on read.
        writer.writeBoolean(Boolean.TRUE.equals(RoomData.flaggedOf(details)));
        writer.writeAltCompactInt(3);
        writer.writeBoolean(RoomData.joinableOf(details));
        writer.writeAltCompactInt(1);
        writer.writeString(RoomData.infoOf(details));
        // A constant level slot; readObject reads it and discards it, so the slot must be kept in
        // both methods.
        Level.SERIALIZER.writeValue(writer, Level.ZERO); // Constant level value.
        writer.writeString(RoomData.statusTextOf(details));
        writer.writeAltCompactInt(2);
        writer.writeNullableLong(RoomData.minTimeOf(details));
        writer.writeNullableLong(RoomData.maxTimeOf(details));
        writer.writeNullableLong(RoomData.lastSeenOf(details));
        writer.writeNullableLong(RoomData.maxSeenOf(details));
        writer.writeAltCompactInt(1);
        writer.writeNullableBoolean(RoomData.readyOf(details));
        writer.writeLong(RoomData.versionOf(details));
        DateFormatter.SERIALIZER.writeValue(writer, RoomData.startTimeOf(details));
        DateFormatter.SERIALIZER.writeValue(writer, RoomData.endTimeOf(details));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RoomData readObject(ControlAwareReader reader, int version) {
        // The identifier is decoded first because RoomData takes it as its constructor argument;
        // every other field is assigned afterwards.
        RoomData details = new RoomData(EntryWrapper.CODEC.readValue(reader));
        RoomData.assignUser(details, User.serializer.readValue(reader));
        RoomData.assignName(details, reader.readString());
        RoomData.assignSubtitle(details, reader.readString());
        RoomData.assignPicture(details, Picture.FACTORY.readValue(reader));
        RoomData.assignCapacity(details, reader.readInt());
        RoomData.assignPath(details, reader.readString());
        // A negative count is rejected with RuntimeWrapperException before any allocation. A count
        // of zero gives an empty array, not null. The sequence true, 2, "a", "b" yields ["a",
        // "b"].
        if (reader.readBoolean()) {
            int hostCount = reader.readInt();
            if (hostCount < 0) {
                throw new RuntimeWrapperException("Invalid host count: " + hostCount);
            }
            List<String> hosts = new ArrayList<>();
            for (int i = 0; i < hostCount; i++) { hosts.add(reader.readString()); }
            RoomData.assignHosts(details, hosts.toArray(new String[0]));
        } else {
            RoomData.assignHosts(details, (String[])null);
        }
        RoomData.assignWebsite(details, reader.readString());
        RoomData.assignSalt(details, Keyring.SecretKey.adapter.readValue(reader));
        if (version >= 4) {
            RoomData.assignLocked(details, reader.readBoolean());
        } else {
            // Streams before version 4 have no locked value, so locked defaults to true; joinable
            // defaults to true in the same way before version 3.
            RoomData.assignLocked(details, true);
        }
        RoomData.assignType(details, Level.SERIALIZER.readValue(reader));
        RoomData.assignCreatedTime(details, DateFormatter.SERIALIZER.readValue(reader));
        RoomData.assignFlagged(details, reader.readBoolean());
        if (version >= 3) {
            RoomData.assignJoinable(details, reader.readBoolean());
        } else {
            RoomData.assignJoinable(details, true);
        }
        RoomData.assignInfo(details, reader.readString());
        Level.SERIALIZER.readValue(reader); // Value is discarded.
        RoomData.assignStatusText(details, reader.readString());
        // Before version 2 the four times are absent from the stream and are all set to null.
        if (version >= 2) {
            RoomData.assignMinTime(details, reader.readNullableLong());
            RoomData.assignMaxTime(details, reader.readNullableLong());
            RoomData.assignLastSeen(details, reader.readNullableLong());
            RoomData.assignMaxSeen(details, reader.readNullableLong());
        } else {
            RoomData.assignMinTime(details, (Long)null);
            RoomData.assignMaxTime(details, (Long)null);
            RoomData.assignLastSeen(details, (Long)null);
            RoomData.assignMaxSeen(details, (Long)null);
        }
        RoomData.assignReady(details, reader.readNullableBoolean());
        // version is a primitive long, unlike the nullable times above, so the stream must
        // always contain it.
        RoomData.assignVersion(details, reader.readLong());
        // Start and end times are read with the same DateFormatter serializer that writes them,
        // start first.
        RoomData.assignStartTime(details, DateFormatter.SERIALIZER.readValue(reader));
        RoomData.assignEndTime(details, DateFormatter.SERIALIZER.readValue(reader));
        return details;
    }

}
