/*
 * Encodes a SlotTable as its owner connection, written by the supplied serializer, then a count
 * and each PlayerHandle in index order; reading follows the same order and rebuilds the slots
 * keyed by each handle's id.
 */
package app.game.session2;

import app.cache.StringMap;
import app.game.players.PlayerHandle;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;
import app.loader2.Serializer;
import app.transport.session.SessionConnection;

public final class DirectorSerializer extends NullableCodec<SlotTable<? extends SessionConnection>, Serializer<? extends SessionConnection>> {
    @Override
    public void writeValue(TaggedDataWriter writer, Serializer serializer, SlotTable table) {
        serializer.writeValue(writer, SlotTable.getOwner(table));
        writer.writeInt(SlotTable.getSlots(table).size());

        for(int index = 0; index < SlotTable.getSlots(table).size(); ++index) {
            PlayerHandle.serializer.writeValue(writer, SlotTable.getSlots(table).valueAt(index));
        }

    }

    @Override
    public SlotTable<SessionConnection> readValue(ControlAwareReader reader, Serializer serializer, int version) {
        // Owner and slots are filled in after construction, and the version argument is not
        // consulted.
        SlotTable table = new SlotTable<>(null);
        SlotTable.setOwner(table, (SessionConnection)serializer.readValue(reader));
        int count = reader.readInt();
        // Sized from the count just read, e.g. an int 3 followed by three handles gives a map
        // sized 3.
        SlotTable.setSlots(table, new StringMap(count));

        for(int index = 0; index < count; ++index) {
            PlayerHandle handle = PlayerHandle.serializer.readValue(reader);
            SlotTable.getSlots(table).put(handle.id(), handle);
        }

        return table;
    }

    public int getFieldNumber() {
        return 1;
    }
}
