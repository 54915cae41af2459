package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ai.runner.ui.TurnScreen;
import app.civ.Element;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-game dialogs job: on the turn screen, the player's capital offers View Settlement; the settlement screen shows the town, its Build... dialog is left by Back, and its Pillage (confirmed) pays the town out; the Build... list's Granary, on the default screen, is ordered by taps. */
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

	/** The settlement's Build... lists the Granary, which a tap picks and Build orders for the town. */
	@Test
	public void theGranaryIsOrderedFromTheSettlementsList() throws Exception {
		TurnScreen turn = TurnScreen.start();
		Element city = turn.piece(false);
		int index = 0;
		while (!"Granary".equals(turn.world.getEstate(index).toString())) index++; // the shipped pack's Granary
		turn.select(city);
		TurnScreen.press(turn.screen.tileActionPanel.viewSettlement);
		TurnScreen.press(turn.screen.settlementScreen.buildButton); // Build...
		BuildInfoPanel list = turn.screen.settlementScreen.tradePanel;
		TurnScreen.press(list.itemSelector.frames.get(index));
		TurnScreen.click(list.buildButton);
		assertTrue(city.getLink().containsDecree(turn.world.getEstate(index))); // the town has it
	}
}
