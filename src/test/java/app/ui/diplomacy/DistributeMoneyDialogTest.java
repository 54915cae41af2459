package app.ui.diplomacy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ai.runner.ui.TurnScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-game dialogs job: in a game with nationwide festivals, the turn screen's nation tab offers Distribute Money; the dialog's Party holds the festival, which the nation may hold once a turn. */
@RunWith(RobolectricTestRunner.class)
public class DistributeMoneyDialogTest {

	@Test
	public void theDistributeMoneyDialogHoldsTheFestival() throws Exception {
		TurnScreen turn = TurnScreen.start(); // the shipped map's game holds festivals
		assertTrue(turn.player.canDistributeMoney(turn.world));

		turn.tab(0); // the HUD's nation tab
		assertSame(turn.screen.countryInfoPanel, turn.screen.getMainLayer().getTopChild());
		NationPanel nation = turn.screen.countryInfoPanel.allocationPanel;
		TurnScreen.press(nation.distributeMoneyIcon);
		TurnScreen.press(nation.distributeMoneyAction.partyButton);
		assertFalse(turn.player.canDistributeMoney(turn.world));
	}
}
