/*
 * MarkerSerializer writes a PieceKey as its piece id followed by its label, and reads the two back
 * in the same order into a new PieceKey.
 */
package app.estate.codec;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class MarkerSerializer extends AbstractSerializer<PieceKey> {
    public @Override void writeObject(TaggedDataWriter taggedDataWriter, PieceKey value) {
        Count.CODEC.writeValue(taggedDataWriter, PieceKey.getPieceId(value));

        taggedDataWriter.writeString(PieceKey.getLabel(value));
    }

    public @Override PieceKey readObject(ControlAwareReader dataReader, int version) {
        PieceKey marker = new PieceKey();

        PieceKey.setPieceId(marker, Count.CODEC.readValue(dataReader));

        PieceKey.setLabel(marker, dataReader.readString());

        return marker;
    }

    public @Override int getVersion() {
        return 1;
    }
}
