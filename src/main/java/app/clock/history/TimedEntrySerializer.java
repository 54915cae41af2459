package app.clock.history;

import app.account.status.User;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Writes a TimedEntry as its timestamp, a long, followed by its User, and reads them back in that
 * order.
 */
public final class TimedEntrySerializer extends AbstractSerializer<EntryList.TimedEntry> {
	@Override
	public void writeObject(TaggedDataWriter writer, EntryList.TimedEntry timedEntry) {
		writer.writeLong(EntryList.TimedEntry.getTimestamp(timedEntry));
		User.serializer.writeValue(writer, EntryList.TimedEntry.getValue(timedEntry));
	}

	@Override
	public EntryList.TimedEntry readObject(ControlAwareReader reader, int version) {
		// Left-to-right argument evaluation reads the timestamp before the user, matching
		// writeObject.
		return new EntryList.TimedEntry(reader.readLong(), User.serializer.readValue(reader));
	}

	public int getVersion() {
		return 1;
	}
}
