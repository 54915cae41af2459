/*
 * Serializes films behind a leading boolean. True is followed by the raw encoded bytes and reads
 * back as a ByteFilm. False hands off to DeferredFilm.CODEC2, which writes nothing and reads back
 * DeferredFilm.EMPTY.
 */
package app.film;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class FilmCodec extends AbstractSerializer<Film> {
    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter writer, Film value) {
        if (value instanceof DeferredFilm) {
            writer.writeBoolean(false);
            DeferredFilm.CODEC2.writeValue(writer, (DeferredFilm)value);
        } else {
            writer.writeBoolean(true);
            byte[] data = value.getBytes();
            writer.writeBytes(data);
        }
    }

    @Override
    public Film readObject(ControlAwareReader reader, int version) {
        boolean isPlain = reader.readBoolean();
        if (isPlain) {
            byte[] data = reader.readBytes();
            return new Film.ByteFilm(data);
        } else {
            return DeferredFilm.CODEC2.readValue(reader);
        }
    }

    @Override
    public Film deepCopy(Film value) {
        if (value instanceof DeferredFilm) {
            return DeferredFilm.CODEC2.deepCopy((DeferredFilm)value);
        } else {
            // Built on the array getBytes returns. For a ByteFilm that is its own array, so the
            // copy shares it.
            return new Film.ByteFilm(value.getBytes());
        }
    }
}
