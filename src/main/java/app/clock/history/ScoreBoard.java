/*
 * Tracks per-user score changes keyed by purchase id. A ScoreBoard holds PlayerScore entries plus
 * one separate summary PlayerScore, and each PlayerScore holds ScoreDelta pairs of a kind and a
 * long amount. findPlayer and findDelta search their lists one by one.
 */
package app.clock.history;

import app.account.status.User;
import app.loader2.AbstractSerializer;
import store.inventory.Purchase2;

import java.util.ArrayList;
import java.util.List;

public final class ScoreBoard {
	public static final AbstractSerializer<ScoreBoard> SERIALIZER = new ScoreBoardSerializer();

	/**
	 * Returns the first entry whose id equals the user, so every entry needs a non-null id. A null
	 * user or no match gives null.
	 */
	public PlayerScore findPlayer(User user) {
		if(user != null)
			for(int i = 0; i < entries.size(); i++)
				if(entries.get(i).getId().equals(user))
					return entries.get(i);

		return null;
	}

	public List<PlayerScore> entries;
	/**
	 * Stored apart from entries and serialized after them, so the summary is not found by
	 * findPlayer.
	 */
	public PlayerScore summary;

	public static final class ScoreDelta {
		public static final AbstractSerializer<ScoreDelta> SERIALIZER = new ScoreDeltaSerializer();
		public Purchase2.PurchaseId kind;
		public long amount;

		/**
		 * Adds a sign prefix: zero gets "±", positive values get "+", and negative values keep the
		 * minus that Long's string form supplies. For example, 0 gives "±0", 5 gives "+5" and -3
		 * gives "-3".
		 */
		public String format() {
			String prefix = amount == 0L ? String.valueOf('\u00b1') : (amount > 0L ? "+" : "");
			return prefix + amount;
		}

		public static long getAmount(ScoreDelta delta) {
			return delta.amount;
		}

		public static Purchase2.PurchaseId getKind(ScoreDelta delta) {
			return delta.kind;
		}

		public ScoreDelta(Purchase2.PurchaseId purchaseId, long amount) {
			kind = purchaseId;
			this.amount = amount;
		}
	}

	public static final class PlayerScore {
		public User getId() {
			return id;
		}

		public final User id;
		public List<ScoreDelta> deltas;
		public static final AbstractSerializer<PlayerScore> SERIALIZER = new PlayerScoreSerializer();

		public PlayerScore(User user) {
			id = user;
			// Starts empty with capacity 2; the serializer replaces the list on read.
			deltas = new ArrayList(2);
		}

		/**
		 * Calls equals on each delta's kind and returns the first match, so each kind must be
		 * non-null. It returns null when nothing matches.
		 */
		public ScoreDelta findDelta(Purchase2.PurchaseId purchaseId) {
			for(int i = 0; i < deltas.size(); i++)
				if(ScoreDelta.getKind(deltas.get(i)).equals(purchaseId))
					return deltas.get(i);

			return null;
		}

		public static User getId(PlayerScore playerScore) {
			return playerScore.id;
		}

		public static List<ScoreDelta> getDeltas(PlayerScore playerScore) {
			return playerScore.deltas;
		}

		public static List setDeltas(PlayerScore playerScore, List deltas) {
			playerScore.deltas = deltas;
			return deltas;
		}
	}

	public ScoreBoard() {
	}

	public static List<PlayerScore> getEntries(ScoreBoard board) {
		return board.entries;
	}

	public static PlayerScore getSummary(ScoreBoard board) {
		return board.summary;
	}

	public static List setEntries(ScoreBoard board, List entries) {
		board.entries = entries;
		return entries;
	}

	public static PlayerScore setSummary(ScoreBoard board, PlayerScore summary) {
		board.summary = summary;
		return summary;
	}

}
