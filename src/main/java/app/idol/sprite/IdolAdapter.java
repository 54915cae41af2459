/*
 * Serializes every field of an idol in a fixed sequence, identifier first. Compound values go
 * through each field type's own serializer, and strings, numbers, booleans and bytes through the
 * writer's primitives. The reader builds the idol from the identifier, then fills the remaining
 * fields in the same sequence.
 */
package app.idol.sprite;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.format.number.BitArray;
import app.id.Level;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.version.SemanticVersion;

public final class IdolAdapter extends AbstractSerializer<Idol> {
    @Override
    public void writeObject(TaggedDataWriter writer, Idol value) {
        // The identifier goes first because readObject needs it to construct the idol before any
        // other field is read.
        IdolId.ADAPTER.writeValue(writer, value.idolId);
        SemanticVersion.SEMANTIC_SERIALIZER.writeValue(writer, value.avatar);
        writer.writeString(value.nickname);
        Level.SERIALIZER.writeValue(writer, value.profile);
        User.serializer.writeValue(writer, value.extra);
        writer.writeString(value.name);
        writer.writeString(value.slug);
        Picture.FACTORY.writeValue(writer, value.stats);
        // readObject reads the values back in exactly this sequence, so reordering, adding or
        // removing a write here needs the same change there.
        writer.writeInt(value.level);
        writer.writeString(value.locale);
        // visible is a Boolean that may be null, hence the nullable form rather than a plain
        // boolean.
        writer.writeNullableBoolean(value.visible);
        writer.writeBytes(value.blob);
        BitArray.codec.writeValue(writer, value.badge);
        writer.writeString(value.bio);
        writer.writeLong(value.timestamp);
        DateFormatter.SERIALIZER.writeValue(writer, value.primaryMeta);
        DateFormatter.SERIALIZER.writeValue(writer, value.secondaryMeta);
    }

    @Override
    public Idol readObject(ControlAwareReader reader, int revision) {
        // revision is not consulted, so every stream is read with this one field layout.
        Idol idol = new Idol(IdolId.ADAPTER.readValue(reader));
        idol.avatar = SemanticVersion.SEMANTIC_SERIALIZER.readValue(reader);
        idol.nickname = reader.readString();
        idol.profile = Level.SERIALIZER.readValue(reader);
        idol.extra = User.serializer.readValue(reader);
        idol.name = reader.readString();
        idol.slug = reader.readString();
        idol.stats = Picture.FACTORY.readValue(reader);
        idol.level = reader.readInt();
        idol.locale = reader.readString();
        idol.visible = reader.readNullableBoolean();
        idol.blob = reader.readBytes();
        idol.badge = BitArray.codec.readValue(reader);
        idol.bio = reader.readString();
        idol.timestamp = reader.readLong();
        idol.primaryMeta = DateFormatter.SERIALIZER.readValue(reader);
        idol.secondaryMeta = DateFormatter.SERIALIZER.readValue(reader);
        return idol;
    }

    public int getVersion() {
        return 1;
    }
}
