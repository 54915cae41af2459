package app.ui.endgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.runner.ui.TurnScreen;
import app.GameApp;
import app.game.config.AchievementList;
import app.clock.timing.TurnLimit;
import app.ui.dialog.DialogCloseListener;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.table.BooleanItem;
import app.ui.table.NamedValue;
import app.ui.table.Table;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Results and statistics: a one-turn game ends with its turn (the review dialog's end turn
 * and the end-turn dialog's confirm); the result screen's report holds the player's win flag, the
 * standings and the charts, one page each; the first is selected and the next button steps forward. The single
 * player game's end counts in the player's achievements.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultPanelTest {

	@Test
	public void theEndedGamesReportPagesThroughItsResults() throws Exception {
		TurnScreen turn = TurnScreen.start();
		turn.game.getSettings().getState().getRuleFlags().getTimeLimit().setLast(TurnLimit.of(1)); // the game's settings: one turn
		long ended = GameApp.getProfile().getAchievements().getProgress(AchievementList.gamesEndedAward);

		TurnScreen.press(turn.screen.reviewDialog.button0); // the review dialog's End Turn: nothing entered, so the dialog asks
		TurnScreen.press(Frames.find(turn.screen.endTurnDialog.positioner, Button.class, b -> b.getListener() instanceof DialogCloseListener));
		Frames.until(() -> {
			if (String.valueOf(turn.screen.phase).equals("ENTRY_EVENT")) turn.screen.advanceEvents();
			return String.valueOf(turn.screen.phase).equals("ENTRY_ENDED"); // (the phase type is the screen's own)
		});
		turn.frames(5); // the result screen is drawn
		assertEquals(ended + 1, GameApp.getProfile().getAchievements().getProgress(AchievementList.gamesEndedAward));

		ResultPanel.ResultPanelImpl pages = (ResultPanel.ResultPanelImpl) turn.screen.statisticsScreen.getDelegate();
		// the player's report: the win flag, then the standings of the game's nations and the charts
		assertTrue(pages.results.itemAt(0) instanceof BooleanItem);
		assertEquals("Final Standings", ((Table) pages.results.itemAt(1)).getName());
		assertEquals(turn.world.getSessionCount(), ((Table) pages.results.itemAt(1)).rowCount());
		assertEquals("Performance Chart", ((NamedValue) pages.results.itemAt(2)).getLabel());
		assertEquals("Battle Statistics", ((Table) pages.results.itemAt(3)).getName());
		assertEquals("Trading Chart", ((NamedValue) pages.results.itemAt(pages.results.size() - 1)).getLabel());

		assertEquals(pages.results.size(), pages.itemList.getChildCount());
		assertEquals(Visibility.SELECTED, pages.itemList.getChildAt(0).getVisibility());
		assertEquals(ActivationState.DISABLED, pages.prevButton.getState());
		assertEquals(ActivationState.ENABLED, pages.nextButton.getState());
		TurnScreen.press(pages.nextButton);
		assertEquals(Visibility.NORMAL, pages.itemList.getChildAt(0).getVisibility());
		assertEquals(Visibility.SELECTED, pages.itemList.getChildAt(1).getVisibility());
		assertEquals(ActivationState.ENABLED, pages.prevButton.getState());
	}
}
