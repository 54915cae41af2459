package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import ai.runner.ui.TurnScreen;
import app.civ.Element;
import app.civ.ElementData;
import app.estate.codec.Army;
import app.game.core.logic.world.save.model.codec.Tile;
import app.id.Count;
import app.model.codec.PositionComponent.PlacementState;
import app.model.codec.ResidentFormatter.TownDefinition;
import game.map.hex.Level;
import game.map.hex.Size;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-game dialogs job: on the turn screen, the player's capital offers View Settlement; the settlement screen shows the town, and its Pillage (confirmed) pays the town out. */
@RunWith(RobolectricTestRunner.class)
public class SettlementScreenTest {

	@Test
	public void theSettlementScreenOpensForTheTownAndPillagesIt() throws Exception {
		TurnScreen turn = TurnScreen.start();
		ElementData town = turn.town;
		town.setPosition(PlacementState.create(Level.BASE, true, true, true, true, true, true, false));
		town.setSize(Tile.Detector.create(1, false, false, false));
		town.setLink(TownDefinition.create(Size.MAX, false, false, new Army[0], turn.world.content.matters.get(0), 1, 0, 0)); // a capital
		Element city = turn.world.placePiece(Count.of(900), town, 0, 0);
		city.getSize().setOwner(turn.player);
		city.getLink().setValue(7);

		turn.select(city);
		TileActionPanel panel = turn.screen.tileActionPanel;
		TurnScreen.press(panel.viewSettlement);
		SettlementScreen settlement = turn.screen.settlementScreen;
		assertSame(city, settlement.settlement);
		TurnScreen.press(settlement.pillageButton);
		assertSame(city, settlement.policyPanel.target);
		TurnScreen.press(settlement.policyPanel.pillageButton);
		assertEquals(city.getLink().getConfig().getDefault(), city.getLink().getValue());
	}
}
