/*
 * Converts a piece event to and from its stored form: a short holding the event type's ordinal,
 * then the piece written by the Tune serializer. Reading builds a new event from those two values
 * only, so its effect, fallback and reference count start at their constructor defaults.
 */
package app.estate.codec;

import app.estate.codec.PieceKey.PieceEvent;
import app.estate.codec.PieceKey.PieceEvent.PieceEventType;
import app.film.Tune;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PieceEventSerializer extends AbstractSerializer<PieceKey.PieceEvent> {

    @Override
    public void writeObject(TaggedDataWriter writer, PieceEvent object) {
       writer.writeShort((short)PieceEvent.getType(object).ordinal());
       Tune.SERIALIZER.writeValue(writer, PieceEvent.getPiece(object));
    }

    @Override
    public PieceEvent readObject(ControlAwareReader reader, int version) {
        PieceEvent event = new PieceEvent();
        // The stored short indexes the enum's declaration order, so reordering or inserting
        // constants changes what existing data decodes to.
        PieceEvent.setType(event, PieceEventType.getAll()[reader.readShort()]);
        PieceEvent.setPiece(event , Tune.SERIALIZER.readValue(reader));
        return event;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
