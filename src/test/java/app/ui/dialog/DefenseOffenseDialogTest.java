package app.ui.dialog;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ai.runner.ui.TurnScreen;
import app.civ.Element;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-game dialogs job: on the turn screen, the player's armed town offers Add Defenses and Add Offenses; each dialog's button puts the town into offense or defense (a town that defends is busy for the turn). */
@RunWith(RobolectricTestRunner.class)
public class DefenseOffenseDialogTest {

	@Test
	public void theDefenseAndOffenseDialogsArmTheTown() throws Exception {
		TurnScreen turn = TurnScreen.start();
		Element city = turn.piece(false); // the player's town, armed with the pack's Foot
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
