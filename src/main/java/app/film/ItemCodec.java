/*
 * Serializes pictures with the same boolean-tagged layout as FilmCodec. True is followed by raw
 * bytes and reads back as a Picture.DecodedPicture, while false hands the value to
 * Sound2.SERIALIZER.
 */
package app.film;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ItemCodec extends AbstractSerializer<Picture> {
    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter writer, Picture value) {
        if (value instanceof Sound2) {
            writer.writeBoolean(false);
            Sound2.SERIALIZER.writeValue(writer, (Sound2)value);
        } else {
            writer.writeBoolean(true);
            byte[] data = value.getData();
            writer.writeBytes(data);
        }
    }

    @Override
    public Picture readObject(ControlAwareReader reader, int version) {
        boolean isPlain = reader.readBoolean();
        if (isPlain) {
            byte[] data = reader.readBytes();
            return new Picture.DecodedPicture(data);
        } else {
            return Sound2.SERIALIZER.readValue(reader);
        }
    }

    @Override
    public Picture deepCopy(Picture value) {
        if (value instanceof Sound2) {
            return Sound2.SERIALIZER.deepCopy((Sound2)value);
        } else {
            // Any picture that is not a Sound2 is copied as a DecodedPicture built from its data,
            // whatever its own type.
            return new Picture.DecodedPicture(value.getData());
        }
    }
}
