package app.ui.diplomacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import ai.runner.ui.NavigationListener;
import ai.runner.ui.TurnScreen;
import app.cache.IndexedMap;
import app.chart.data.ChartData;
import app.diplomacy.Invention;
import app.film.Picture;
import app.game.menu.OptionsMenu;
import app.id.Count;
import app.model.card.Card;
import app.ui.ColoredLabel;
import app.ui.ballot.DroughtInfo;
import app.ui.ballot.ModelPanel;
import app.ui.dialog.AbortResearchDialog;
import app.ui.menu2.Button;
import app.ui.state.Visibility;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The turn screen's nation and world tabs, as the HUD's tabs open them: the market's price chart has a
 * column per enabled good, each good's income row shows the nation's income, a nation in debt pays
 * the loan interest on it, the world leader panel without a leader shows N/A only, the research's
 * abort dialog names and drops the research, and the weather shows the board's fluctuation and
 * drought.
 */
@RunWith(RobolectricTestRunner.class)
public class NationTabsTest {

	@Test
	public void theNationAndWorldTabsShowTheGame() throws Exception {
		// the scenario's money and two goods, none the supply good; a game with trading
		TurnScreen turn = TurnScreen.load(Card.create("Money", 0, Count.of(100)), Card.create("Salt", 0, Count.of(101)), Card.create("Wood", 0, Count.of(102)));
		turn.world.getRuleFlags().setAllowTrade(Boolean.TRUE);
		turn.world.getBoard().getMarket().initVotes(turn.world);
		// the game's invention, which costs 60 money, and the nation researches it
		Invention bronze = Invention.create("Bronze Working");
		IndexedMap<Card, Integer> cost = new IndexedMap<>();
		cost.put(turn.world.getPrimaryCost(), 60);
		bronze.buildCost = cost;
		Invention.ProgressTracker look = Invention.ProgressTracker.create();
		look.picture = Picture.EMPTY;
		turn.pack.appendInvention(bronze, look);
		turn.world.content.inventions.add(bronze);
		turn.player.currentTask = bronze;
		turn.open();

		new NavigationListener(turn.screen).onNationTab(); // the HUD's nation tab
		CountryInfoPanel nation = turn.screen.countryInfoPanel;
		assertSame(nation, turn.screen.getMainLayer().getTopChild());

		// Market: one price column for each enabled good; a good disabled later loses its column
		ChartData chart = nation.tradeStatsPanel.graph.getValue();
		int before = chart.getColumnCount();
		assertEquals(turn.world.getLastMatterIndex(), before);
		turn.world.getMatterAfter(2).setEnabled(false);
		nation.refreshPanels();
		assertEquals(before - 1, chart.getColumnCount());

		// Statistics: a row for each good with the nation's income of it
		assertEquals(turn.world.getLastMatterIndex(), nation.resourceRows.length);
		IncomeSummaryPanel income = nation.resourceRows[0];
		assertEquals("+0", text(income.incomeLabel));
		assertEquals("-0", text(income.usageLabel));
		assertEquals(Visibility.INVISIBLE, income.needLabel.getVisibility());

		// Finance: a nation in debt pays the board's loan interest (50%) on it, as its row names
		turn.player.health = -300;
		nation.refreshPanels();
		assertEquals("\u2212150", text(nation.financePanel.loanPaymentsLabel));

		// Diplomacy: no world leader, so the ballot panel shows N/A only
		assertNull(turn.world.getBoard().getOccupant().getWinner());
		BallotPanel leader = nation.worldLeaderPanel;
		assertEquals(Visibility.VISIBLE, leader.emptyLabel.getVisibility());
		assertEquals(Visibility.INVISIBLE_GONE, leader.ballotView.getVisibility());
		assertEquals(Visibility.INVISIBLE_GONE, leader.contentPanel.getVisibility());
		assertEquals(Visibility.INVISIBLE_GONE, leader.votePanel.getVisibility());
		assertEquals(Visibility.INVISIBLE_GONE, leader.noBallotPanel.getVisibility());

		// Research: the current research's abort button opens the dialog naming it; Abort drops it
		TurnScreen.press(Frames.find(nation.researchPanel, Button.class, b -> b.getListener() instanceof RefreshAfterBuyAction));
		AbortResearchDialog abort = nation.researchPanel.treatyWidget;
		assertSame(turn.player, abort.target);
		assertEquals("Abort research on Bronze Working? All progress will be lost!", text(abort.messageLabel));
		TurnScreen.press(abort.abortButton);
		assertFalse(turn.player.hasCurrentTask());

		// Weather: the world tab's drought panel shows the board's weather, and again after it changes
		new NavigationListener(turn.screen).onWorldInfoTab();
		DroughtInfo weather = turn.screen.statisticsTabs.weatherIndicator;
		assertSame(turn.world.getBoard().getPageSet(), ModelPanel.getModel(weather.chart));
		assertEquals("Drought: none", text(weather.droughtLabel));
		turn.world.getBoard().getPageSet().setOffset(-3);
		turn.world.getBoard().getPageSet().setThreshold(2);
		turn.screen.resetDelay();
		assertEquals("Global Fluctuation: \u22123\u00b0", text(weather.fluctuationLabel));
		assertEquals("Drought: 2 turns", text(weather.droughtLabel));
	}

	/** The nation tab's food figures are the active good's: a stock of 200 grain at 25% decay loses 50 a turn. */
	@Test
	public void theNationTabsFoodIsTheActiveGood() throws Exception {
		Card grain = Card.create("Grain", 0, Count.of(101));
		grain.setActive(true);
		grain.setRank(25);
		TurnScreen turn = TurnScreen.load(Card.create("Money", 0, Count.of(100)), grain);
		turn.world.getBoard().getMarket().initVotes(turn.world); // the market a finished scenario carries
		turn.player.setTerrainCostValue(turn.world.getMatterAfter(0), 200); // the nation's grain
		turn.open();
		new NavigationListener(turn.screen).onNationTab();
		assertEquals("-50", text(turn.screen.countryInfoPanel.detailPanel.decayLabel));
	}

	static String text(ColoredLabel label) {
		CharSequence text = ((OptionsMenu.OptionsMenuPopup) label.getController()).label.getText();
		return text == null ? null : text.toString();
	}
}
