/*
 * SlotSerializer writes an Army.Slot's piece through Picture.FACTORY and reads it back into a new
 * Slot.
 */
package app.estate.codec;

import app.film.Picture;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SlotSerializer extends AbstractSerializer<Army.Slot> {
    public @Override void writeObject(TaggedDataWriter taggedDataWriter, Army.Slot value) {
        Picture.FACTORY.writeValue(taggedDataWriter, Army.Slot.pieceOf(value));
    }

    public @Override Army.Slot readObject(ControlAwareReader dataReader, int version) {
        Army.Slot slot = new Army.Slot(null);

        Army.Slot.setPiece(slot, Picture.FACTORY.readValue(dataReader));

        return slot;
    }

    public @Override int getVersion() {
        return 1;
    }
}
