package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import ai.runner.ui.TurnScreen;
import app.civ.Element;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-game dialogs job: on the turn screen, the player's capital offers View Settlement; the settlement screen shows the town, its Build... dialog is left by Back, and its Pillage (confirmed) pays the town out. */
@RunWith(RobolectricTestRunner.class)
public class SettlementScreenTest {

	@Test
	public void theSettlementScreenOpensForTheTownAndPillagesIt() throws Exception {
		TurnScreen turn = TurnScreen.start();
		Element city = turn.piece(false); // the player's town
		assertNotEquals(city.getLink().getConfig().getDefault(), city.getLink().getValue()); // its output this turn

		turn.select(city);
		TileActionPanel panel = turn.screen.tileActionPanel;
		TurnScreen.press(panel.viewSettlement);
		SettlementScreen settlement = turn.screen.settlementScreen;
		assertSame(city, settlement.settlement);
		TurnScreen.press(settlement.buildButton); // Build...
		assertSame(settlement.tradePanel, Steps.top());
		Steps.back(); // closes the build dialog, which took every touch
		TurnScreen.press(settlement.pillageButton);
		assertSame(city, settlement.policyPanel.target);
		TurnScreen.press(settlement.policyPanel.pillageButton);
		assertEquals(city.getLink().getConfig().getDefault(), city.getLink().getValue());
	}
}
