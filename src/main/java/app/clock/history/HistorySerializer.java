/*
 * Writes a History as an int count followed by each PlayerHistory through
 * PlayerHistory.SERIALIZER, and rebuilds it from the same layout.
 */
package app.clock.history;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;

public final class HistorySerializer extends AbstractSerializer<History> {
	@Override
    public void writeObject(TaggedDataWriter writer,History history) {
		writer.writeInt(History.getEntries( history ).size());

		for(int i=0;i<History.getEntries( history ).size();i++)
			History.PlayerHistory.SERIALIZER.writeValue(writer,History.getEntries( history ).get(i));

	}

	@Override
    public History readObject(ControlAwareReader reader,int version) {
		History history = new History();
		final int size = reader.readInt();
		// Presizes the list to the count that was read, then appends exactly that many records in
		// stream order.
		History.setEntries(history, new ArrayList(size));

		for(int i=0;i<size;i++)
			History.getEntries( history ).add(History.PlayerHistory.SERIALIZER.readValue(reader));

		return history;
	}

    public int getVersion() {
		return 1;
	}

}
