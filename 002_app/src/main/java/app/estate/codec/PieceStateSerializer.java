package app.estate.codec;

import app.estate.codec.Estate.Snapshot;
import app.film.Picture;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PieceStateSerializer extends AbstractSerializer<Snapshot> {

    @Override
    public void writeObject(TaggedDataWriter writer, Snapshot object) {
        Picture.FACTORY.writeValue(writer, Snapshot.readPrimary(object));
        writer.writeInt(Snapshot.readPrimaryScore(object));
        writer.writeInt(Snapshot.readSecondaryScore(object));
        Picture.FACTORY.writeValue(writer, Snapshot.readSecondary(object));
        writer.writeInt(Snapshot.readSecondaryBonus(object));
        writer.writeInt(Snapshot.readAlternateScore(object));
        // The written markers 2 and 1 are never read back by readObject, which reads only the
        // fields, in the same order.
        writer.writeAltCompactInt(2);
        Picture.FACTORY.writeValue(writer, Snapshot.readTertiary(object));
        writer.writeInt(Snapshot.readTertiaryScore(object));
        writer.writeAltCompactInt(1);
    }

    @Override
    public Snapshot readObject(ControlAwareReader reader, int version) {
        Snapshot state = new Snapshot();
        Snapshot.setPrimary(state, Picture.FACTORY.readValue(reader));
        Snapshot.setPrimaryScore(state, reader.readInt());
        Snapshot.setSecondaryScore(state, reader.readInt());
        Snapshot.setSecondary(state, Picture.FACTORY.readValue(reader));
        Snapshot.setSecondaryBonus(state, reader.readInt());
        Snapshot.setAlternateScoreOf(state, reader.readInt());
        // Data from version 1 has no tertiary fields; they default to null and 0.
        if (version >= 2) {
            Snapshot.setTertiary(state, Picture.FACTORY.readValue(reader));
            Snapshot.setTertiaryScore(state, reader.readInt());
        } else {
            Snapshot.setTertiary(state, null);
            Snapshot.setTertiaryScore(state, 0);
        }
        return state;
    }

    @Override
    public int getVersion() {
        // Raise this whenever fields are added, and gate the new reads on the version as above.
        return 2;
    }
}
