package app.ui.dialog;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ai.runner.ui.TurnScreen;
import app.cache.StringMap;
import app.civ.Element;
import app.civ.ElementData;
import app.game.core.logic.world.save.model.codec.Tile;
import app.id.Count;
import app.model.codec.ArmState.ArmDefinition;
import app.model.codec.PositionComponent.PlacementState;
import game.map.hex.Level;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-game dialogs job: on the turn screen, the player's armed town offers Add Defenses and Add Offenses; each dialog's button puts the town into offense or defense (a town that defends is busy for the turn). */
@RunWith(RobolectricTestRunner.class)
public class DefenseOffenseDialogTest {

	@Test
	public void theDefenseAndOffenseDialogsArmTheTown() throws Exception {
		TurnScreen turn = TurnScreen.start();
		ElementData town = turn.town;
		town.setPosition(PlacementState.create(Level.BASE, true, true, true, true, true, true, false));
		town.setSize(Tile.Detector.create(1, false, false, false));
		// an arm of the game's combat type, with a defense bonus and offense points, both free
		town.setStyle(ArmDefinition.create(10, turn.foot, new StringMap<>(4), 0, 10, new StringMap<>(4), 0, null, 1, new StringMap<>(4), 0, null,
				1, new StringMap<>(4), 0, 1, false, 0, 0, 0, 0, 0, 0, 0, false));
		Element city = turn.world.placePiece(Count.of(900), town, 0, 0);
		city.getSize().setOwner(turn.player);

		turn.select(city);
		TileActionPanel panel = turn.screen.tileActionPanel;
		assertSame(panel.actionPanel, panel.addOffenses.getParent());
		TurnScreen.press(panel.addOffenses);
		assertSame(city, turn.screen.offenseDialog.offense);
		TurnScreen.press(turn.screen.offenseDialog.equipButton);
		assertTrue(city.getStyle().isAttacking());

		turn.select(city);
		assertSame(panel.actionPanel, panel.addDefenses.getParent());
		TurnScreen.press(panel.addDefenses);
		assertSame(city, turn.screen.defenseDialog.target);
		TurnScreen.press(turn.screen.defenseDialog.defendButton);
		assertTrue(city.getStyle().isDefending());
	}
}
