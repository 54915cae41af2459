package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import ai.runner.ui.TurnScreen;
import app.GameApp;
import app.civ.ElementData;
import app.diplomacy.Profile;
import app.game.config.AchievementList;
import app.game.menu.OptionsMenu;
import game.map.hex.Level;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-game dialogs job: on the turn screen, the player's own tile offers Construct; the build dialog lists what may stand there, and its Build puts the chosen structure on the tile (a bridge counts toward its award). */
@RunWith(RobolectricTestRunner.class)
public class BuildDialogTest {

	@Test
	public void theBuildDialogConstructsOnTheTile() throws Exception {
		TurnScreen turn = TurnScreen.start();
		ElementData bridge = turn.world.content.schemas.get(2); // the shipped pack's Bridge
		assertEquals("Bridge", bridge.toString());
		app.game.map.Tile tile = null; // a free tile of the player's land
		for (int i = 0; tile == null || tile.getOwner() != turn.player || tile.getElement(Level.BASE) != null; i++) tile = turn.world.getBoard().getTile(i % 6, i / 6);
		int pieces = turn.world.getPieceCount();
		long bridges = GameApp.getProfile().getAchievements().getProgress(AchievementList.bridgeAward);

		turn.screen.handleSelection(tile, null); // the map's tap on the tile
		TileActionPanel panel = turn.screen.tileActionPanel;
		assertSame(panel.actionPanel, panel.construct.getParent());
		TurnScreen.press(panel.construct);
		BuildDialog dialog = turn.screen.buildDialog;
		assertSame(tile, dialog.building);
		int slot = turn.world.content.schemas.indexOf(bridge);
		TurnScreen.press(dialog.slotList.slotFrames.get(slot)); // the bridge's slot
		assertSame(bridge, dialog.selection);
		assertEquals(Profile.getCount(turn.player.getProfile()), ((OptionsMenu.OptionsMenuPopup) dialog.costView.costAmountRow.valueView.getController()).look.lineSpacing); // its money cost in the player's colour
		TurnScreen.press(dialog.buildButton);
		assertEquals(pieces + 1, turn.world.getPieceCount());
		assertSame(bridge, tile.getElement(Level.BASE).getRecord());
		assertSame(turn.player, tile.getElement(Level.BASE).getSize().getOwner()); // the builder owns it
		turn.frames(5); // the map draws it
		assertNull(turn.app.crashReport);
		assertEquals(bridges + 1, GameApp.getProfile().getAchievements().getProgress(AchievementList.bridgeAward)); // the Bridge Builder award's count
	}
}
