/*
 * Builds the end-of-game statistics page from the world's ranking table. One pass over the ranked
 * players fills the standings, battle, village and income tables, the optional adjustment and
 * achievement tables, and the performance, population and happiness charts, each sampled at fixed
 * points across the game's turns. A second pass adds one trade chart column per matter card. The
 * items are returned in a fixed order, together with a flag that is true when there is no member
 * or the member ranks first.
 */
package app.ui.dialog;

import app.account.status.Account;
import app.account.status.User;
import app.ai.control.BoardHost;
import app.game.session2.ChatSession;
import app.achievements.Achievement;
import app.battle.effect.skill.Recruitment;
import app.chart.data.ChartData;
import app.chart.data.DataColumn;
import app.clock.history.History;
import app.clock.history.PageIndex;
import app.clock.history.ScoreBoard;
import app.diplomacy.Unit;
import app.format.number.SuffixFormat;
import app.game.players.AiLevel;
import app.game.ranking.RankEntry;
import app.game.ranking.RankingTable;
import app.game.ranking.Snapshot;
import app.game.save.World;
import app.model.card.Card;
import app.nav.AppContext;
import app.emoticon.FontFactory;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import store.inventory.Purchase2;
import app.ui.layout2.FixedSizeWrapper;
import app.ui.table.BooleanItem;
import app.ui.table.Item;
import app.ui.table.ItemPage;
import app.ui.table.NamedValue;
import app.ui.table.PageBuilder;
import app.ui.table.Table;

import java.util.ArrayList;
import java.util.List;

public final class ReportBuilder implements PageBuilder {

	public final BoardHost game;

	public ReportBuilder(BoardHost game) {
		this.game = game;
	}

	public ItemPage build() {
		World world = game.getOwner();
		Unit member = game.getMember();
		RankingTable rtab = RankingTable.create(world.getScenario());
		int forms;
		Account ai = null;
		// This count is both the number of samples per chart column and the divisor that spaces
		// those samples across the game's turns.
		if (AppContext.get().getSettings().isHighDetail()) {
			forms = 50;
		} else {
			forms = 25;
		}
		// With no member, charts take up to five columns. Otherwise they take four, plus the local
		// player's, and this flag flips to true once the local player's row is seen.
		boolean showAI = member == null;
		boolean chatGame = game instanceof ChatSession;
		// The cast expects a Recruitment or null; null passes the cast and is checked before the
		// event is used.
		Recruitment event = (Recruitment) world.getLastPendingEvent();
		// Present only when there is a member, and true when that member holds rank 1.
		BooleanItem win = (member != null) ? new BooleanItem(rtab.findEntry(member).getRank() == 1) : null;

		Table finishTab = new Table(PhoneNumberFacade.normalize("FinalStandings[i18n]: Final Standings"), rtab.size(), new String[] { PhoneNumberFacade.normalize("Points[i18n]: Points") } );
		NamedValue perfData = new NamedValue(new ChartData(forms, rtab.size()), PhoneNumberFacade.normalize("PerformanceChart[i18n]: Performance Chart"));
		perfData.getValue().setMinimum(0);
		NamedValue popData = new NamedValue(new ChartData(forms, rtab.size()), PhoneNumberFacade.normalize("PopulationChart[i18n]: Population Chart"));
		popData.getValue().setMinimum(0);
		NamedValue comData = new NamedValue(new ChartData(forms, rtab.size()), PhoneNumberFacade.normalize("HappinessChart[i18n]: Happiness Chart"));
		comData.getValue().setMinimum(0);
		// The happiness chart is fixed to 0-100, and the trade chart to 0-3, which matches the
		// clamp applied to its values further down.
		comData.getValue().setMaximum(100);
		NamedValue tradeData = new NamedValue(new ChartData(forms, rtab.size()), PhoneNumberFacade.normalize("TradingChart[i18n]: Trading Chart"));
		tradeData.getValue().setMinimum(0.0f);
		tradeData.getValue().setMaximum(3.0f);
		Table combatTab = new Table(PhoneNumberFacade.normalize("BattleStatistics[i18n]: Battle Statistics"), rtab.size(),
				new String[] {PhoneNumberFacade.normalize("Won[i18n]: Won"), PhoneNumberFacade.normalize("Lost[i18n]: Lost"), PhoneNumberFacade.normalize("Ratio[i18n]: Ratio")} );
		Table assetTab = new Table(PhoneNumberFacade.normalize("VillageStatistics[i18n]: Village Statistics"), rtab.size(),
				new String[] { PhoneNumberFacade.normalize("Taken[i18n]: Taken"), PhoneNumberFacade.normalize("Lost[i18n]: Lost"), PhoneNumberFacade.normalize("Ratio[i18n]: Ratio")} );
		Table payTab = new Table(PhoneNumberFacade.normalize("IncomeStatistics[i18n]: Income Statistics"), rtab.size(),
				new String[] {PhoneNumberFacade.normalize("Income[i18n]: Income"), PhoneNumberFacade.normalize("Spent[i18n]: Spent")} );
		Table deltaTab = null;
		Table achievementTab = null;
		// The adjustment and achievement tables exist only for a chat session that has a pending
		// event, and each one only when its source data is present.
		if (chatGame && event != null) {
			if (event.getBuilding() != null || event.getResource() != null) {
				deltaTab = new Table(PhoneNumberFacade.normalize("Adjustments[i18n]: Adjustments"), rtab.size(),
						new String[] {PhoneNumberFacade.normalize("Coins[i18n]: Coins"), PhoneNumberFacade.normalize("Rating[i18n]: Rating")});
			}
			if (event.getProduction() != null) {
				achievementTab = new Table(PhoneNumberFacade.normalize("Achievements[i18n]: Achievements"), rtab.size(),
						new String[]{PhoneNumberFacade.normalize("Awards[i18n]: Awards")});
			}
		}

		for (int i = 0; i < rtab.size(); i++) {
			RankEntry entry = rtab.getEntry(i);
			Unit player = entry.getPlayer();
			boolean mine;

			// A player counts as the local player only when the local player and its id are both
			// non-null and that id equals the player's identity.
			if (game.getLocalPlayer() != null && game.getLocalPlayer().id() != null && game.getLocalPlayer().id().equals(player.getIdentity())) {
				mine = true;
			} else {
				mine = false;
			}
			FixedSizeWrapper banner = FontFactory.createBorder(game.getTileRules().nationEntryOfUnit(player).getBase(), 16, 16);
			String capName = PhoneNumberFacade.normalize(player.getProfile().getName());
			User userid;
			if (chatGame) {
				userid = player.getIdentity();
			} else {
				userid = null;
			}
			ai = game.getInfoFor(player.getIdentity());
			// Falls back to the unknown label when getInfoFor returns no account.
			String title = PhoneNumberFacade.normalize((ai != null) ? ai.getName() : "unknown[i18n]: unknown");
			String capitalName = null;
			boolean addCapital = true;

			if (player.getContainerValue() != null) {
				capitalName = PhoneNumberFacade.normalize(player.getContainerValue().getHead().getName());
				FontFactory.createBorder(game.getTileRules().leagueEntryOfBatch(player.getContainerValue()).getStart(), 16, 16);
				// A player in the same container as the entry ranked just above adds no chart
				// columns. For example, if ranks 2 and 3 share a container, only rank 2 adds a
				// column, labelled "2. " followed by the head's name.
				addCapital = i <= 0 || !player.getContainerValue().equals(rtab.getEntry(i - 1).getPlayer().getContainerValue());
			}
			finishTab.addRow(new Table.Row(entry.getRank(), mine, banner, capName, userid, title,
					new Object[] { RankEntry.RankPoints.formatPoints(entry.getPoints().getTiebreak()) } ));
			// charts hold up to five players, or four plus the local player
			if ((showAI && perfData.getValue().getColumnCount() < 5) || (!showAI && perfData.getValue().getColumnCount() < 4)
					|| (!showAI && mine)) {
				// The local player always gets columns, even past the limit, through the third
				// condition.
				DataColumn col1 = null;
				DataColumn col2 = null;
				DataColumn col3 = null;

				if (capitalName != null) {
					if (addCapital) {
						col1 = perfData.getValue().addColumn();
						col1.setLabel(entry.getRank() + ". " + capitalName);
						col2 = popData.getValue().addColumn();
						col2.setLabel(entry.getRank() + ". " + capitalName);
						col3 = comData.getValue().addColumn();
						col3.setLabel(entry.getRank() + ". " + capitalName);
					}
				} else {
					col1 = perfData.getValue().addColumn();
					col1.setLabel(entry.getRank() + ". " + capName + " - " + title);
					col2 = popData.getValue().addColumn();
					col2.setLabel(entry.getRank() + ". " + capName + " - " + title);
					col3 = comData.getValue().addColumn();
					col3.setLabel(entry.getRank() + ". " + capName + " - " + title);
				}
				if (col1 != null) {
					for (int j = 0; j < forms; j++) {
						// Sample j falls at turn (j + 1) * turnCount / forms, using integer
						// division. With 200 turns and 25 samples this gives 8, 16, and so on up
						// to 200, so the last sample is the final turn. With 10 turns, sample 0
						// lands on turn 0.
						long time = ((j + 1) * world.getSettings2().getTurnCount()) / forms;
						Snapshot ss = world.getTurnPolicy().snapshotAt(time);
						int score = 0;

						if (ss != null) {
							score = ss.firstCountOf(player);
						}
						// The performance score is scaled down by 10^9, and a missing snapshot
						// plots as 0.
						col1.setValue(j, score / 1000000000f);
						col2.setValue(j, (ss != null) ? ss.secondCountOf(player) : 0);
						col3.setValue(j, (ss != null) ? ss.thirdCountOf(player) : 0);
					}
				}
			}
			long total = player.getDefenseCount() + player.getMoveCount();
			long val;

			if (total != 0) {
				// Integer percentage of defenses out of defenses plus moves: 3 and 1 give 75. When
				// the total is zero the cell shows n/a, so the fallback of 100 only picks the
				// colour. The first colour is used at 50 or more, the second below that.
				val = (player.getDefenseCount() * 100) / total;
			} else {
				val = 100;
			}
			int col = (val >= 50) ? 0xFFD0D0D0 : 0xFFFF6000;
			combatTab.addRow(new Table.Row(
					entry.getRank(),
					mine,
					banner,
					capName,
					userid,
					title,
					new Object[] {
							String.valueOf(player.getDefenseCount()),
							String.valueOf(player.getMoveCount()),
							(total == 0) ? PhoneNumberFacade.normalize("na[i18n]: n/a")
									: PhoneNumberHelper.colorize(SuffixFormat.formatPercent(val), col) }));
			// Same ratio as the battle row, using action and attack counts for the village table.
			total = player.getActionCount() + player.getAttackCount();
			
			if (total != 0) {
				val = (player.getActionCount() * 100) / total;
			} else {
				val = 100;
			}
			col = (val >= 50) ? 0xFFD0D0D0 : 0xFFFF6000;
			assetTab.addRow(new Table.Row(
					entry.getRank(),
					mine,
					banner,
					capName,
					userid,
					title,
					new Object[] {
							String.valueOf(player.getActionCount()),
							String.valueOf(player.getAttackCount()),
							(total == 0) ? PhoneNumberFacade.normalize("na[i18n]: n/a")
									: PhoneNumberHelper.colorize(SuffixFormat.formatPercent(val), col) }));
			payTab.addRow(new Table.Row(
					entry.getRank(), mine, banner, capName, userid, title, 
					new Object[] { String.valueOf(player.getAccumulatedCost()), String.valueOf(player.getReverseCost()) } ));
			// The coin cell is the delta formatted for Purchase2.DEFAULT_ID in the player's score
			// entry, and the rating cell is the player's page detail. Either cell stays empty when
			// its entry is missing.
			if (deltaTab != null) {
				ScoreBoard scores = event.getResource();
				PageIndex rating = event.getBuilding();
				String anotherVal = "";
				Object ratingVal = "";

				if (scores != null) {
					ScoreBoard.PlayerScore score = scores.findPlayer(player.getIdentity());

					if (score != null) {
						ScoreBoard.ScoreDelta del = score.findDelta(Purchase2.DEFAULT_ID);

						if (del != null) anotherVal = del.format();
					}
				}
				if (rating != null) {
					PageIndex.Page page = rating.findPage(player.getIdentity());

					if (page != null) ratingVal = page.getDetail();
				}

				deltaTab.addRow(new Table.Row(
						entry.getRank(), mine, banner, capName, userid, title,
						new Object[] { anotherVal, ratingVal } ));
			}
			if (achievementTab != null) {
				History.PlayerHistory histEntry = event.getProduction().findEntry(player.getIdentity());
				Object achievements = "";

				// Awards are listed only for entries with at least one achievement whose player is
				// not an AI.
				if (histEntry != null && histEntry.size() >= 1 && !AiLevel.isAi(histEntry.getId())) {
					Achievement.AchievementKey[] infos = new Achievement.AchievementKey[histEntry.size()];
					achievements = infos;
					for (int j = 0; j < histEntry.size(); j++) {
						infos[j] = histEntry.getEntry(j).getKind();
					}
				}
				achievementTab.addRow(new Table.Row(
						entry.getRank(), mine, banner, capName, userid, title,
						new Object[] { achievements } ));
			}
			// Once the local player has been placed, the five-column limit applies to the players
			// that follow.
			if (mine) showAI = true;
		}
		// Each sample is the item count divided by 10 and capped at 3. A count of 45 gives 4.5,
		// which plots as 3.0, and a missing snapshot plots as 0.
		for (int i = 0; i < world.getLastMatterIndex(); i++) {
			Card card = world.getMatterAfter(i);
			DataColumn tab = tradeData.getValue().addColumn();
			tab.setLabel(card.toString());
			for (int j = 0; j < forms; j++) {
				long time = ((j + 1) * world.getSettings2().getTurnCount()) / forms;
				Snapshot ss = world.getTurnPolicy().snapshotAt(time);
				float val = 0;

				if (ss != null) {
					val = (float)ss.itemCountOf(card);
				}
				val = val / 10.0f;
				if (val > 3.0f) val = 3.0f;
				tab.setValue(j, val);
			}
		}
		// True when there is no member, or when the member ranks first, which is the same test
		// used for the win item.
		boolean main = true;

		if (game.getMember() != null) {
			main = rtab.findEntry(game.getMember()).getRank() == 1;
		}
		// Item order is fixed: the win item if present, standings, performance, adjustments and
		// achievements if present, battle, village, income, population, happiness, then trading.
		List<Item> items = new ArrayList<>(8);
		if (win != null) items.add(win);
		items.add(finishTab);
		items.add(perfData);
		if (deltaTab != null) items.add(deltaTab);
		if (achievementTab != null) items.add(achievementTab);
		items.add(combatTab);
		items.add(assetTab);
		items.add(payTab);
		items.add(popData);
		items.add(comData);
		items.add(tradeData);
		return new ItemPage(main, items.toArray(new Item[items.size()]));
	}
}
