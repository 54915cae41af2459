/*
 * Keeps achievement amounts per user. A History holds PlayerHistory records, and each record pairs
 * a User id with a list of HistoryEntry values, each an AchievementKey with a long amount.
 * findEntry searches the records one by one. The serializers use the static accessors to write
 * this tree and to rebuild it.
 */
package app.clock.history;

import app.account.status.User;
import app.achievements.Achievement;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;
import java.util.List;

public final class History {
	public static final AbstractSerializer<History> SERIALIZER = new HistorySerializer();

	/**
	 * Calls equals on each stored id and returns the first match, so every record needs a non-null
	 * id. A null user or no match gives null.
	 */
	public PlayerHistory findEntry(User user) {
		if(user != null)
			for(int i = 0; i < entries.size(); i++)
				if(entries.get(i).getId().equals(user))
					return entries.get(i);

		return null;
	}

	/**
	 * Null until setEntries or HistorySerializer assigns it, and findEntry reads it without
	 * checking.
	 */
	public List<PlayerHistory> entries;

	public static final class PlayerHistory {
		public int size() {
			return entries.size();
		}

		public HistoryEntry getEntry(int index) {
			return entries.get(index);
		}

		public User getId() {
			return id;
		}

		public static final AbstractSerializer<PlayerHistory> SERIALIZER = new PlayerHistorySerializer();
		public final User id;
		public List<HistoryEntry> entries;

		public PlayerHistory(User user) {
			id = user;
			// Starts as an empty list with capacity 2. PlayerHistorySerializer replaces it with a
			// list sized to the count it reads.
			entries = new ArrayList(2);
		}

		public static User getId(PlayerHistory playerHistory) {
			return playerHistory.id;
		}

		public static List<HistoryEntry> getEntries(PlayerHistory playerHistory) {
			return playerHistory.entries;
		}

		public static List setEntries(PlayerHistory playerHistory, List entries) {
			playerHistory.entries = entries;
			return entries;
		}
	}

	public static final class HistoryEntry {
		public static final AbstractSerializer<HistoryEntry> SERIALIZER = new HistoryEntrySerializer();
		public Achievement.AchievementKey kind;
		public long amount;

		/**
		 * Both fields stay mutable after construction.
		 */
		public HistoryEntry(Achievement.AchievementKey key, long amount) {
			kind = key;
			this.amount = amount;
		}

		public Achievement.AchievementKey getKind() {
			return kind;
		}

		public static long getAmount(HistoryEntry historyEntry) {
			return historyEntry.amount;
		}

		public static Achievement.AchievementKey getKind(HistoryEntry historyEntry) {
			return historyEntry.kind;
		}
	}

	public History() {
	}

	public static List<PlayerHistory> getEntries(History history) {
		return history.entries;
	}

	public static List setEntries(History history, List entries) {
		history.entries = entries;
		return entries;
	}

}
