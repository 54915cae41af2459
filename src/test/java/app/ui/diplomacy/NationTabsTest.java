package app.ui.diplomacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ai.runner.ui.TurnScreen;
import app.game.menu.OptionsMenu;
import app.model.card.Card;
import app.ui.ColoredLabel;
import app.ui.ballot.DroughtInfo;
import app.ui.ballot.ModelPanel;
import app.ui.dialog.AbortResearchDialog;
import app.ui.dialog.ItemListPanel;
import app.ui.layout.split.SelectableGroup;
import app.ui.menu2.Button;
import app.ui.state.Visibility;
import app.ui.container.Widget;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The turn screen's nation and world tabs, as the HUD's tabs open them: each good's income row (but the
 * active good's) shows the nation's income, a nation in debt pays
 * the loan interest on it, the world leader panel without a leader shows N/A only, the research chosen from the list can be
 * aborted, the weather shows the board's fluctuation and
 * drought, and the people's Details... is left by Back.
 */
@RunWith(RobolectricTestRunner.class)
public class NationTabsTest {

	@Test
	public void theNationAndWorldTabsShowTheGame() throws Exception {
		TurnScreen turn = TurnScreen.start(); // the shipped map's game: gold and three goods, with trading
		turn.tab(0); // the HUD's nation tab
		CountryInfoPanel nation = turn.screen.countryInfoPanel;
		assertSame(nation, turn.screen.getMainLayer().getTopChild());

		// Statistics: a row for each good
		assertEquals(turn.world.getLastMatterIndex() - 1, nation.resourceRows.length); // (the active grain is the food panel's)
		IncomeSummaryPanel income = nation.resourceRows[0];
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

		// Research: Select... lists the shipped invention; picked and researched, it is the nation's
		// research, whose abort button opens the dialog naming it, and Abort drops it
		Steps.tap(Frames.find(nation.tabBar.itemContainer, SelectableGroup.SelectableItem.class, t -> "Research".equals(String.valueOf(t.getText())))); // its tab
		TurnScreen.press(Frames.find(nation.researchPanel, Button.class, b -> b.getListener() instanceof RefreshAfterSellAction));
		ItemListPanel list = nation.researchPanel.policyWidget.tree;
		assertEquals(Visibility.VISIBLE, list.cells.get(0).getVisibility());
		TurnScreen.press(list.frames.get(0));
		TurnScreen.press(nation.researchPanel.policyWidget.researchButton);
		assertEquals("Bronze Working", turn.player.getOrder().toString());
		TurnScreen.press(Frames.find(nation.researchPanel, Button.class, b -> b.getListener() instanceof RefreshAfterBuyAction));
		AbortResearchDialog abort = nation.researchPanel.treatyWidget;
		assertSame(turn.player, abort.target);
		assertEquals("Abort research on Bronze Working? All progress will be lost!", text(abort.messageLabel));
		TurnScreen.press(abort.abortButton);
		assertFalse(turn.player.hasCurrentTask());

		// Weather: the world tab's drought panel shows the board's weather, and again after it changes
		turn.tab(3); // the world tab
		DroughtInfo weather = turn.screen.statisticsTabs.weatherIndicator;
		assertSame(turn.world.getBoard().getPageSet(), ModelPanel.getModel(weather.chart));
		TurnScreen.click((Widget) turn.screen.statisticsTabs.tabBar.itemContainer.getChildAt(1)); // Weather
		assertEquals(33, weather.chart.getW()); // as wide as its bar's art
		assertEquals("Drought: none", text(weather.droughtLabel));
		turn.world.getBoard().getPageSet().setOffset(-3);
		turn.world.getBoard().getPageSet().setThreshold(2);
		turn.screen.resetDelay();
		assertEquals("Global Fluctuation: \u22123\u00b0", text(weather.fluctuationLabel));
		assertEquals("Drought: 2 turns", text(weather.droughtLabel));

		// People: Details... opens the modifiers, which Back closes
		TurnScreen.click((Widget) turn.screen.statisticsTabs.tabBar.itemContainer.getChildAt(2)); // People
		TurnScreen.press(turn.screen.statisticsTabs.happinessIndicator.detailsButton); // Details...
		assertSame(turn.screen.statisticsTabs.happinessIndicator.detailsDialog, Steps.top());
		Steps.back();
		turn.tab(0); // the nation tab, under the dialog
		turn.frames(5);
		assertSame(nation, turn.screen.getMainLayer().getTopChild());
	}

	/** The nation tab's food figures are the active good's: a stock of 200 grain loses its decay share a turn. */
	@Test
	public void theNationTabsFoodIsTheActiveGood() throws Exception {
		TurnScreen turn = TurnScreen.start();
		Card grain = turn.world.getMatterAfter(0); // the shipped pack's grain
		assertEquals("Grain", grain.toString());
		assertTrue(grain.isActive());
		turn.player.setTerrainCostValue(grain, 200); // the nation's grain
		turn.tab(0);
		assertEquals("-" + 200 * grain.getRank() / 100, text(turn.screen.countryInfoPanel.detailPanel.decayLabel));
	}

	static String text(ColoredLabel label) {
		CharSequence text = ((OptionsMenu.OptionsMenuPopup) label.getController()).label.getText();
		return text == null ? null : text.toString();
	}
}
