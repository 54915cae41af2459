/*
 * Orders the players of a Goal's World by their building score and assigns shared ranks. rebuild
 * reuses RankEntry objects: the tail of the list serves as a pool of spare entries while its first
 * count elements form the sorted result, so the list keeps one entry per session. Lookups, advance
 * rolls and position percentages read that ordering.
 */
package app.game.ranking;

import app.diplomacy.Batch;
import app.diplomacy.Unit;
import app.game.save.World;
import app.glyph.error.RuntimeWrapperException;

import java.util.ArrayList;
import java.util.List;

public final class RankingTable {

	private List<RankEntry> entries;

	private int count;

	public static RankingTable create(Goal goal) {
		RankingTable table = new RankingTable();
		table.rebuild(goal);
		return table;
	}

	public void rebuild(Goal goal) {
		if (entries != null) {
			for (int i = 0; i < entries.size(); i++) {
				RankEntry entry = entries.get(i);
				entry.setRank(0);
				entry.setPlayer(null);
				entry.getPoints().reset();
			}
		}
		count = 0;
		if (goal == null) {
			return;
		}
		World map = goal.getGame();
		if (entries == null) {
			entries = new ArrayList<RankEntry>(map.getSessionCount());
		}
		while (entries.size() < map.getSessionCount()) {
			entries.add(RankEntry.create());
		}
		while (entries.size() > map.getSessionCount()) {
			entries.remove(entries.size() - 1);
		}
		for (int i = 0; i < map.getSessionCount(); i++) {
			Unit player = map.getUnitAt(i);
			Batch alliance = player.getContainerValue();
			// Taking from the tail never disturbs the sorted prefix below index count.
			RankEntry entry = entries.remove(entries.size() - 1);
			entry.setPlayer(player);
			goal.fillBuildingScore(player, entry.getPoints());
			boolean added = Boolean.FALSE;
			if (alliance != null) {
				// A player whose alliance already has a placed member is inserted just before that
				// member, ahead of any score comparison.
				for (int j = 0; j < count; j++) {
					if (alliance.equals(entries.get(j).getPlayer().getContainerValue())) {
						entries.add(j, entry);
						count++;
						added = true;
						break;
					}
				}
			}
			if (!added) {
				int total = entry.getPoints().getTotal();
				int tiebreak = entry.getPoints().getTiebreak();
				for (int j = 0; j < count; j++) {
					if (total > entries.get(j).getPoints().getTotal()
						|| (total == entries.get(j).getPoints().getTotal() && tiebreak > entries.get(j).getPoints().getTiebreak())
					) {
						entries.add(j, entry);
						count++;
						added = true;
						break;
					}
				}
			}
			if (!added) {
				// Inserting at count puts the entry after every sorted entry but before the
				// remaining pool.
				entries.add(count, entry);
				count++;
			}
		}
		int lastTotal = entries.get(0).getPoints().getTotal();
		int lastTiebreak = entries.get(0).getPoints().getTiebreak();
		int lastRank = 1;
		// Equal totals and tiebreaks share a rank, and the next lower entry skips ahead: totals
		// 50, 50, 30 with equal tiebreaks give ranks 1, 1, 3.
		for (int i = 0; i < count; i++) {
			if (entries.get(i).getPoints().getTotal() < lastTotal
				|| entries.get(i).getPoints().getTiebreak() < lastTiebreak
			) {
				lastRank = i + 1;
				lastTotal = entries.get(i).getPoints().getTotal();
				lastTiebreak = entries.get(i).getPoints().getTiebreak();
			}
			entries.get(i).setRank(lastRank);
		}
	}

	public boolean canAdvance(Unit player, World map) {
		// Position 0 gives 0 percent, so any non-negative roll passes; the last position gives
		// 100.
		return map.getRandom().nextInt(101) >= positionPercent(player);
	}

	public int positionPercent(Unit player) {
		int pos = 0;
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).getPlayer().equals(player)) {
				pos = i;
			}
		}
		// The last matching index is used; with 5 entries, index 2 gives 2 * 100 / 4 = 50.
		return pos * 100 / (entries.size() - 1);
	}

	public RankEntry getEntry(int index) {
		if (index >= count) {
			throw new RuntimeWrapperException("Illegal index: " + index);
		}
		return entries.get(index);
	}

	public int size() {
		return count;
	}

	public RankEntry findEntry(Unit player) {
		for (int i = 0; i < entries.size(); i++) {
			RankEntry entry = entries.get(i);
			if (entry.getPlayer().equals(player)) {
				return entry;
			}
		}
		return null;
	}

}
