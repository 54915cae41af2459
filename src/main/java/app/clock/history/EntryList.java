/*
 * Holds a list of timestamped User values. EntryListSerializer reads and fills the list through
 * the static getters and setters.
 */
package app.clock.history;

import app.account.status.User;
import app.loader2.AbstractSerializer;

import java.util.List;

public final class EntryList {
	public static final AbstractSerializer<EntryList> SERIALIZER = new EntryListSerializer();

	/**
	 * Null after the no-argument constructor, so setEntries or the serializer must set it before
	 * getEntries' result is used.
	 */
	public List<TimedEntry> entries;

	public static final class TimedEntry {
		public final long timestamp;

		public static final AbstractSerializer<TimedEntry> SERIALIZER = new TimedEntrySerializer();

		public static User getValue(TimedEntry timedEntry) {
			return timedEntry.value;
		}

		public static long getTimestamp(TimedEntry timedEntry) {
			return timedEntry.timestamp;
		}

		public final User value;

		public TimedEntry(long timestamp, User value) {
			this.timestamp = timestamp;
			this.value = value;
		}
	}

	public static List<TimedEntry> getEntries(EntryList entryList) {
		return entryList.entries;
	}

	/**
	 * Takes a raw List, so the element type is not checked at compile time.
	 */
	public static List setEntries(EntryList entryList, List entries) {
		entryList.entries = entries;
		return entries;
	}

	public EntryList() {
	}

}
