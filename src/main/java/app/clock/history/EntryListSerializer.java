/*
 * Writes an EntryList as an int count followed by each TimedEntry through TimedEntry.SERIALIZER,
 * and reads the same layout back in the same order.
 */
package app.clock.history;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;

public final class EntryListSerializer extends AbstractSerializer<EntryList> {
	@Override
	public void writeObject(TaggedDataWriter writer, EntryList entryList) {
		writer.writeInt(EntryList.getEntries(entryList).size());

		for(int i = 0; i < EntryList.getEntries(entryList).size(); i++)
			EntryList.TimedEntry.SERIALIZER.writeValue(writer, EntryList.getEntries(entryList).get(i));
	}

	@Override
	public EntryList readObject(ControlAwareReader reader, int version) {
		final EntryList list = new EntryList();
		final int size = reader.readInt();
		// Presizes the list to the count that was read; a count of zero gives an empty list.
		EntryList.setEntries(list, new ArrayList(size));

		for(int i = 0; i < size; i++)
			EntryList.getEntries(list).add(EntryList.TimedEntry.SERIALIZER.readValue(reader));

		return list;
	}

	/**
	 * Reports layout version 1.
	 */
	public int getVersion() {
		return 1;
	}
}
