package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import ai.runner.ui.TurnScreen;
import app.civ.Element;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-game dialogs job: on the turn screen, the player's capital offers Pillage; the dialog's Pillage pays the town's income out and resets its output. */
@RunWith(RobolectricTestRunner.class)
public class PillageDialogTest {

	@Test
	public void thePillageDialogPaysTheTownOut() throws Exception {
		TurnScreen turn = TurnScreen.start();
		Element city = turn.piece(false); // the player's town
		assertNotEquals(city.getLink().getConfig().getDefault(), city.getLink().getValue()); // its output this turn

		turn.select(city);
		TileActionPanel panel = turn.screen.tileActionPanel;
		assertSame(panel.actionPanel, panel.pillage.getParent());
		TurnScreen.press(panel.pillage);
		assertSame(city, turn.screen.pillageDialog.target);
		TurnScreen.press(turn.screen.pillageDialog.pillageButton);
		assertEquals(city.getLink().getConfig().getDefault(), city.getLink().getValue());
	}
}
