package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import ai.runner.ui.TurnScreen;
import app.GameApp;
import app.civ.ElementData;
import app.diplomacy.Profile;
import app.game.config.AchievementList;
import app.game.menu.OptionsMenu;
import app.ui.PositionedWidget;
import app.ui.diplomacy.CountryInfoPanel;
import app.ui.diplomacy.RefreshAfterSellAction;
import app.ui.layout.split.SelectableGroup;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import game.map.hex.Level;
import game.platform.Frames;
import game.platform.Steps;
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

		turn.tap(tile, true); // a finger's tap on the tile
		TileActionPanel panel = turn.screen.tileActionPanel;
		assertSame(panel.actionPanel, panel.construct.getParent());
		TurnScreen.press(panel.construct);
		BuildDialog dialog = turn.screen.buildDialog;
		assertSame(tile, dialog.building);
		int slot = turn.world.content.schemas.indexOf(bridge);
		TurnScreen.press(dialog.slotList.slotFrames.get(slot)); // the bridge's slot
		assertSame(bridge, dialog.selection);
		assertEquals(Profile.getCount(turn.player.getProfile()), ((OptionsMenu.OptionsMenuPopup) dialog.costView.costAmountRow.valueView.getController()).look.lineSpacing); // its money cost in the player's colour
		TurnScreen.click(dialog.buildButton);
		assertEquals(pieces + 1, turn.world.getPieceCount());
		assertSame(bridge, tile.getElement(Level.BASE).getRecord());
		assertSame(turn.player, tile.getElement(Level.BASE).getSize().getOwner()); // the builder owns it
		turn.frames(5); // the map draws it
		assertNull(turn.app.crashReport);
		assertEquals(bridges + 1, GameApp.getProfile().getAchievements().getProgress(AchievementList.bridgeAward)); // the Bridge Builder award's count
	}

	/** A settler's Create... offers a town; Build asks its name, and OK founds the town on the settler's tile under the typed name; a tap on it then opens its panel. */
	@Test
	public void aSettlerFoundsANamedTown() throws Exception {
		TurnScreen turn = TurnScreen.start();
		app.civ.Element settler = turn.piece(true); // the player's soldier, whose kind settles
		app.game.map.Tile tile = settler.getPosition().getTile();
		ElementData town = turn.world.content.schemas.get(0); // the shipped pack's Town
		assertEquals("Town", town.toString());

		turn.tap(tile, true); // a long press on it
		TileActionPanel panel = turn.screen.tileActionPanel;
		assertSame(panel.actionPanel, panel.create.getParent());
		TurnScreen.press(panel.create); // Create...
		BuildDialog dialog = turn.screen.buildDialog;
		TurnScreen.press(dialog.slotList.slotFrames.get(turn.world.content.schemas.indexOf(town))); // the town's slot
		TurnScreen.click(dialog.buildButton); // Build
		Steps.retype(dialog.namingDialog.nameInput, "Spring Hollow"); // the name typed in place of the one offered
		TurnScreen.click(Frames.find(dialog.namingDialog.positioner, Button.class, b -> b.getListener() instanceof OkListener)); // OK
		assertSame(town, tile.getElement(Level.BASE).getRecord());
		assertEquals("Spring Hollow", tile.getElement(Level.BASE).getLink().getDisplayName()); // the name the town shows
		turn.frames(5);
		assertNull(turn.app.crashReport);

		turn.select(tile.getElement(Level.BASE)); // the dialogs gone, a tap on the town opens its panel
		TurnScreen.press(panel.viewSettlement);
		assertSame(tile.getElement(Level.BASE), turn.screen.settlementScreen.settlement);
	}

	/** The build dialog (Create...), its naming dialog, the research chooser and the trade dialog are each left by Back and by their title's close. */
	@Test
	public void theInGamePanelsAreLeftByBackAndByTheirClose() throws Exception {
		TurnScreen turn = TurnScreen.start();
		BuildDialog build = turn.screen.buildDialog;
		turn.tap(turn.piece(true).getPosition().getTile(), true); // the settler's tile
		TurnScreen.press(turn.screen.tileActionPanel.create);
		leave(build, true);
		turn.tap(turn.piece(true).getPosition().getTile(), true);
		TurnScreen.press(turn.screen.tileActionPanel.create);
		TurnScreen.press(build.slotList.slotFrames.get(0)); // the town's slot
		for (boolean back : new boolean[] {true, false}) {
			TurnScreen.click(build.buildButton); // Build: the naming dialog
			leave(build.namingDialog, back);
		}
		leave(build, false);

		turn.tab(0); // the nation tab: its research's Select... and its market's Buy
		CountryInfoPanel nation = turn.screen.countryInfoPanel;
		Steps.tap(Frames.find(nation.tabBar.itemContainer, SelectableGroup.SelectableItem.class, t -> "Research".equals(String.valueOf(t.getText()))));
		for (boolean back : new boolean[] {true, false}) {
			TurnScreen.press(Frames.find(nation.researchPanel, Button.class, b -> b.getListener() instanceof RefreshAfterSellAction));
			leave(nation.researchPanel.policyWidget, back);
		}
		Steps.tap(nation.tabBar.itemContainer.getChildAt(1)); // Resources
		for (boolean back : new boolean[] {true, false}) {
			TurnScreen.press(nation.tradingPanel.buyButtons[1]);
			leave(nation.tradingPanel.callbacks, back);
		}
	}

	/** The panel on top closed by Back, or by its title's close. */
	static void leave(PositionedWidget panel, boolean back) throws Exception {
		assertSame(panel, Steps.top());
		if (back) Steps.back(); else Steps.tap(panel.stateMachine);
		Frames.frames(3);
		assertFalse(LayoutFactory.getCachedPanel().items.contains(panel));
	}
}
