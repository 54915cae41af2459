/*
 * Stores one HistoryEntry as its AchievementKey, written by AchievementKey.ADAPTER, followed by
 * its amount as a long, and reads the pair back in that order.
 */
package app.clock.history;

import app.achievements.Achievement;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class HistoryEntrySerializer extends AbstractSerializer<History.HistoryEntry> {
	@Override
	public void writeObject(TaggedDataWriter writer, History.HistoryEntry historyEntry) {
		Achievement.AchievementKey.ADAPTER.writeValue(writer, History.HistoryEntry.getKind(historyEntry));
		writer.writeLong(History.HistoryEntry.getAmount(historyEntry));
	}

	@Override
	public History.HistoryEntry readObject(ControlAwareReader reader, int version) {
		// Java evaluates arguments left to right, so the key is read before the long, matching the
		// write order.
		return new History.HistoryEntry(Achievement.AchievementKey.ADAPTER.readValue(reader), reader.readLong());
	}

	public int getVersion() {
		return 1;
	}
}
