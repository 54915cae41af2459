package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import ai.runner.ui.TurnScreen;
import app.GameApp;
import app.cache.StringMap;
import app.civ.ElementData;
import app.diplomacy.Invention;
import app.diplomacy.Profile;
import app.estate.codec.Estate;
import app.game.config.AchievementList;
import app.game.menu.OptionsMenu;
import app.game.core.logic.world.save.model.codec.Tile;
import app.model.codec.GeneratorComponent.GeneratorParams;
import app.model.codec.PositionComponent.PlacementState;
import game.map.hex.Level;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-game dialogs job: on the turn screen, the player's own tile offers Construct; the build dialog lists what may stand there, and its Build puts the chosen structure on the tile (a bridge counts toward its award). */
@RunWith(RobolectricTestRunner.class)
public class BuildDialogTest {

	@Test
	public void theBuildDialogConstructsOnTheTile() throws Exception {
		TurnScreen turn = TurnScreen.load();
		// a structure kind, free and placed on the base level of any land the player owns
		ElementData bridge = turn.kind("Bridge", 60);
		bridge.setPosition(PlacementState.create(Level.BASE, true, true, true, true, true, false, false));
		bridge.setSize(Tile.Detector.create(1, false, false, false));
		bridge.setImage(GeneratorParams.create(new StringMap<>(4), 0, 0, false, false, false, false, false, null, 0, 0, 0, null,
				new Invention[0], new Estate[0], null, 0, false, new StringMap<>(4)));
		Profile.setCount(turn.player.getProfile(), 0xFF3366CC); // the nation's colour
		turn.open();
		app.game.map.Tile tile = turn.world.getBoard().getTile(1, 1);
		tile.setTerrain(app.game.map.Tile.Terrain.EARTH_GRASS); // the scenario's islands: land the player holds
		tile.setOwner(turn.player);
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
		assertEquals(0xFF3366CC, ((OptionsMenu.OptionsMenuPopup) dialog.costView.costAmountRow.valueView.getController()).look.lineSpacing); // its money cost in the player's colour
		TurnScreen.press(dialog.buildButton);
		assertEquals(pieces + 1, turn.world.getPieceCount());
		assertSame(bridge, tile.getElement(Level.BASE).getRecord());
		assertEquals(bridges + 1, GameApp.getProfile().getAchievements().getProgress(AchievementList.bridgeAward)); // the Bridge Builder award's count
	}
}
