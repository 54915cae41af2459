/*
 * Writes a PieceMap as an entry count followed by one pair per entry: the event key's ordinal as a
 * short, then its PieceKey. Reading builds an ObjectMap sized to that count and puts each pair
 * back.
 */
package app.civ;

import app.cache.ObjectMap;
import app.estate.codec.PieceKey;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class GridSerializer extends AbstractSerializer<PieceMap> {

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(final TaggedDataWriter buf, final PieceMap grid) {
        buf.writeInt(PieceMap.getCells(grid).size());
        for (int index = 0; index < PieceMap.getCells(grid).size(); index++) {
            final PieceMap.Event key = PieceMap.getCells(grid).keyAt(index);
            // On read, the ordinal indexes PieceMap.Event.getAll(), so the order of the Event
            // constants is part of the saved format.
            buf.writeShort((short) key.ordinal());
            PieceKey.SERIALIZER.writeValue(buf, PieceMap.getCells(grid).get(key));
        }
    }

    @Override
    public PieceMap readObject(final ControlAwareReader buf, @SuppressWarnings("unused") final int version) {
        final PieceMap grid = new PieceMap();
        final int count = buf.readInt();
        // Installs a new map on the fresh PieceMap before any pair is read, so the puts below have
        // a map to go into.
        PieceMap.setCells(grid, new ObjectMap<>(count));
        for (int index = 0; index < count; index++) {
            final PieceMap.Event key = PieceMap.Event.getAll()[buf.readShort()];
            final PieceKey value = PieceKey.SERIALIZER.readValue(buf);
            PieceMap.getCells(grid).put(key, value);
        }
        return grid;
    }

}
