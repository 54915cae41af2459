/*
 * Holds one player's standing: a Unit, a rank and a RankPoints record of total and tiebreak
 * points, where setTotal only accepts totals from 0 to 1,000,000,000.
 */
package app.game.ranking;

import app.diplomacy.Unit;
import app.glyph.error.RuntimeWrapperException;
import app.format.number.PlainDecimalFormat;

public final class RankEntry {

	private Unit player;

	private RankPoints points;

	private int rank;

	public static RankEntry create() {
		RankEntry entry = new RankEntry();
		entry.rank = 0;
		entry.player = null;
		// Points start as a fresh record at zero, so the getters work before any score is filled.
		entry.points = RankPoints.create();
		return entry;
	}

	public Unit getPlayer() {
		return player;
	}

	public RankPoints getPoints() {
		return points;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setPlayer(Unit player) {
		this.player = player;
	}

	public static final class RankPoints {

		private int total;

		private int tiebreak;

		public static RankPoints create() {
			return new RankPoints();
		}

		public int getTotal() {
			return total;
		}

		public int getTiebreak() {
			return tiebreak;
		}

		public int getPercent() {
			// Long arithmetic keeps total * 100 from overflowing int; for example 250,000,000
			// gives 25,000,000,000 / 1,000,000,000 = 25.
			return (int) (total * 100L / 1000000000L);
		}

		public void reset() {
			total = 0;
			tiebreak = 0;
		}

		public static String formatPoints(int points) {
			// Integer division drops the last four digits first, so 123,456,789 becomes 12,345
			// before it is formatted against 1000.
			return PlainDecimalFormat.PLAIN.formatRatio(points / 10000, 1000L);
		}

		public void setTotal(int total) {
			if (total < 0) {
				throw new RuntimeWrapperException("Points cannot be less than 0.");
			}
			if (total > 1000000000) {
				throw new RuntimeWrapperException("Invalid points: " + total + " (higher than VICTORY_POINTS).");
			}
			this.total = total;
		}

		public void setTiebreak(int tiebreak) {
			this.tiebreak = tiebreak;
		}
	}
}
