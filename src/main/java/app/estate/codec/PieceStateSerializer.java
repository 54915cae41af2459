/*
 * Stores an estate snapshot in a fixed order: primary picture and score, secondary score, picture
 * and bonus, an alternate score, then a tertiary picture and score that belong to version 2.
 */
package app.estate.codec;

import app.estate.codec.Estate.Snapshot;
import app.film.Picture;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PieceStateSerializer extends AbstractSerializer<Snapshot> {

    @Override
    public void writeObject(TaggedDataWriter writer, Snapshot object) {
        Picture.FACTORY.writeValue(writer, object.getActivePrimary());
        writer.writeInt(object.getPrimaryScore());
        writer.writeInt(object.getSecondaryScore());
        Picture.FACTORY.writeValue(writer, object.getSecondary());
        writer.writeInt(object.getSecondaryBonus());
        writer.writeInt(object.getAlternateScore());
        writer.writeAltCompactInt(2);
        Picture.FACTORY.writeValue(writer, object.getTertiary());
        writer.writeInt(object.getTertiaryScore());
        writer.writeAltCompactInt(1);
    }

    @Override
    public Snapshot readObject(ControlAwareReader reader, int version) {
        Snapshot state = new Snapshot();
        state.setPrimary(Picture.FACTORY.readValue(reader));
        state.setPrimaryScore(reader.readInt());
        state.setSecondaryScore(reader.readInt());
        state.setSecondary(Picture.FACTORY.readValue(reader));
        state.setSecondaryBonus(reader.readInt());
        state.setAlternateScore(reader.readInt());
        // Data written at version 1 ends before the tertiary fields, so they are set to null and
        // 0; the current version, reported by getVersion, is 2.
        if (version >= 2) {
            state.setTertiary(Picture.FACTORY.readValue(reader));
            state.setTertiaryScore(reader.readInt());
        } else {
            state.setTertiary(null);
            state.setTertiaryScore(0);
        }
        return state;
    }

    @Override
    public int getVersion() {
        return 2;
    }
}
