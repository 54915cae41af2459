/*
 * Writes a PlayerHistory as its User, then an int count, then each HistoryEntry. It reads them
 * back in that order into a new record.
 */
package app.clock.history;

import app.account.status.User;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;

public final class PlayerHistorySerializer extends AbstractSerializer<History.PlayerHistory> {
	@Override
	public void writeObject(TaggedDataWriter writer, History.PlayerHistory playerHistory) {
		User.serializer.writeValue(writer, History.PlayerHistory.getId(playerHistory));
		writer.writeInt(History.PlayerHistory.getEntries(playerHistory).size());

		for(int i = 0; i < History.PlayerHistory.getEntries(playerHistory).size(); i++)
			History.HistoryEntry.SERIALIZER.writeValue(writer, History.PlayerHistory.getEntries(playerHistory).get(i));
	}

	@Override
	public History.PlayerHistory readObject(ControlAwareReader reader, int version) {
		// The user must be read first because the constructor needs it. That constructor also
		// creates a list of capacity 2, which the next step replaces.
		final History.PlayerHistory history = new History.PlayerHistory(User.serializer.readValue(reader));
		final int count = reader.readInt();

		// Swaps in a list sized to the count; a count of zero leaves it empty.
		History.PlayerHistory.setEntries(history, new ArrayList(count));

		for(int i = 0; i < count; i++)
			History.PlayerHistory.getEntries(history).add(History.HistoryEntry.SERIALIZER.readValue(reader));

		return history;
	}

	public int getVersion() {
		return 1;
	}
}
