package ai.runner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.civ.Element;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.dialog.DismissAction;
import app.game.dialog.SecondaryRefreshAction;
import app.game.map.Tile;
import app.game.menu.ButtonView;
import app.game.session2.GameSession2.GameState;
import app.ui.dialog.DeclareWarConfirmAction;
import app.ui.container.Widget;
import app.ui.dialog.TileActionPanel;
import app.ui.map.MapView;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.WrapperHost;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Game screen jobs on the shipped map's game: orders are given on the map and taken back, a tile shows its actions, diplomacy opens from a tile, and the status bar shows the nation's mood. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	/**
	 * A soldier selected on the map and a tap on a reachable tile: the move is ordered (made when the
	 * turn ends: SinglePlayerGameTest). The review dialog's Undo ALL takes back every order, its Undo
	 * previous the last one only (a war declared from a tile after a move).
	 */
	@Test
	public void aTappedTileOrdersTheSelectedUnitThere() throws Exception {
		TurnScreen turn = TurnScreen.start();
		Element soldier = turn.piece(true);
		Tile from = soldier.getPosition().getTile();
		assertFalse(turn.game.getPayload().isFull());
		Tile to = turn.order(soldier);
		assertTrue(turn.game.getPayload().isFull()); // the move is the turn's order
		assertSame(to, piece(turn, soldier).getPosition().getTile());
		undo(turn, turn.screen.reviewDialog.button1); // Undo ALL.
		assertSame(at(turn, from), piece(turn, soldier).getPosition().getTile());
		assertFalse(turn.game.getPayload().isFull());
		turn.toInput(); // all: the events' viewing too

		to = turn.order(piece(turn, soldier));
		turn.tap(turn.town(2).getPosition().getTile(), false); // the AI nation's town: its tile panel
		TurnScreen.press(turn.screen.tileActionPanel.declareWar); // Declare War...
		TurnScreen.press(Frames.find(turn.screen.declareWarDialog.positioner, Button.class, b -> b.getListener() instanceof DeclareWarConfirmAction));
		undo(turn, turn.screen.reviewDialog.button2); // Undo previous: the war.
		assertEquals(Stance.NEUTRAL, ((Unit) turn.game.getMember()).getVisual().getStanceWith(turn.game.getOwner().getUnit(2)));
		assertSame(at(turn, to), piece(turn, soldier).getPosition().getTile());
		assertNull(turn.app.crashReport);
	}

	/** A pressed tile opens its action panel: the unit's orders; its move button marks the targets a tap orders. */
	@Test
	public void aTileShowsItsActions() throws Exception {
		TurnScreen turn = TurnScreen.start();
		Element soldier = turn.piece(true);
		turn.tap(soldier.getPosition().getTile(), true); // a long press
		TileActionPanel panel = turn.screen.tileActionPanel;
		assertEquals(Visibility.VISIBLE, panel.getVisibility());
		assertSame(panel.buttonsPanel, panel.moveToPosEngageSlot.getParent());
		assertEquals(ActivationState.ENABLED, panel.moveToPosEngage.getState());

		TurnScreen.press(panel.moveToPosEngage); // Move (engage)
		assertEquals(GameScreen.TurnPhase.ENTRY_INPUT_TARGET_NORMAL_TILE, turn.screen.phase);
		Tile to = null;
		for (int i = 0; to == null || to == soldier.getPosition().getTile() || !turn.screen.mapView.canSelect(to.getPosition()); i++) to = turn.world.getBoard().getTile(i % 6, i / 6);
		turn.tap(to, false);
		assertSame(to, soldier.getPosition().getTile());
		assertNull(turn.app.crashReport);
	}

	/** Once the HUD has slid in, the overview map's buttons zoom the map and the map beside it takes taps: a tile's panel, closed by its close (a move by taps: aTappedTileOrdersTheSelectedUnitThere; End Turn at once in a new turn: SinglePlayerGameTest). */
	@Test
	public void theMapTakesTapsBesideTheHud() throws Exception {
		TurnScreen turn = TurnScreen.start();
		turn.frames(300); // 5 s: the HUD has slid in (the status bar's notice holders in their row, not over the map)
		Steps.tap(Frames.find(turn.screen.nationStatusPanel.node, Button.class, b -> b.getListener() instanceof DismissAction)); // the top panel's centre: the events bar lies at the bottom right, not over it
		turn.frames(60);
		assertSame(turn.screen.nationStatusPanel.state, turn.screen.nationStatusPanel.node.getTopChild()); // the bar stays for the turn
		Steps.tap(Frames.find(turn.screen.nationWidget.node, Button.class, b -> b.getListener() instanceof SecondaryRefreshAction)); // the overview map's +: folded on this screen, its top bar shows
		Steps.tap(turn.screen.nationWidget.backButton); // zoom out, below the overview map
		assertTrue(turn.screen.mapView.getZoom() < MapView.TILE_SCALE);
		Steps.tap(turn.screen.nationWidget.pauseButton); // the zoom reset
		assertEquals(MapView.TILE_SCALE, turn.screen.mapView.getZoom(), 0f);
		Element soldier = turn.piece(true);
		turn.tap(soldier.getPosition().getTile(), true); // a long press: the tile's panel
		TileActionPanel panel = turn.screen.tileActionPanel;
		assertEquals(Visibility.VISIBLE, panel.getVisibility());
		Steps.tap(Frames.find(panel.altPortrait, Button.class)); // its close, in the title's place on this screen
		turn.frames(2);
		assertEquals(Visibility.INVISIBLE_GONE, panel.getVisibility());
		assertNull(turn.app.crashReport);
	}

	/** View Nation... of another nation's tile, left by Back; its Message button opens diplomacy with it (the Messages tab: SinglePlayerGameTest). */
	@Test
	public void diplomacyFromATileThenTheMessagesTab() throws Exception {
		TurnScreen turn = TurnScreen.start();
		Element town = turn.town(2); // the AI nation's town
		turn.tap(town.getPosition().getTile(), false);
		TurnScreen.press(turn.screen.tileActionPanel.viewNation); // View Nation...
		turn.frames(5);
		assertSame(turn.world.getUnit(2), turn.screen.unitController.unit);
		Steps.back(); // Back closes it, which took every touch
		turn.frames(5);
		turn.tap(town.getPosition().getTile(), false);
		assertSame(turn.screen.tileActionPanel.buttonsPanel, turn.screen.tileActionPanel.message.getParent());

		TurnScreen.press(turn.screen.tileActionPanel.message); // Message...
		turn.frames(5);
		assertSame(turn.world.getUnit(2), turn.screen.handPanel.selectedUnit);
		assertTrue(turn.screen.handPanel.isRunning());
		Steps.back(); // Back closes the composer, which took every touch
		turn.tab(1); // Messages
		turn.frames(5);
		assertSame(turn.screen.diplomacyPanel, turn.screen.getMainLayer().getTopChild());
		assertFalse(turn.screen.handPanel.isRunning());
		turn.tab(0); // the tab bar's nation tab, beside the open Messages tab
		turn.frames(5);
		assertSame(turn.screen.countryInfoPanel, turn.screen.getMainLayer().getTopChild());
		assertTrue(app.font.shader.DirectGL.context.hasRoom()); // the panels' fade popped what it pushed each frame
		assertNull(turn.app.crashReport);
	}

	/** The status bar's mood is the nation's happiness: its towns' average, and the lowest in brackets; not its treasury. Its notice opens the events, which read its text, left by Back, and again (the bar stays). */
	@Test
	public void theStatusBarShowsTheNationsMood() throws Exception {
		TurnScreen turn = TurnScreen.start();
		Element capital = turn.piece(false), town = turn.town(2);
		town.getSize().setOwner(turn.player); // the AI nation's town, taken
		capital.getLink().setPopulation(turn.world, 1500);
		town.getLink().setPopulation(turn.world, 500);
		capital.getLink().setLoyalty(80);
		town.getLink().setLoyalty(40);
		turn.player.setHealth(1234); // the treasury
		mood(turn, "70% (40%)"); // (80 * 1500 + 40 * 500) / 2000
		turn.player.setHealth(-300);
		turn.frames(1);
		mood(turn, "70% (40%)");
		town.getLink().setLoyalty(80);
		mood(turn, "80%");
		turn.endTurn(); // the turn's update gives the notices
		Steps.tap((Widget) turn.screen.nationStatusPanel.notifications[6]); // no research: the events
		turn.frames(5);
		assertSame(turn.screen.eventDialog, Steps.top());
		assertTrue(Steps.texts(turn.screen.eventDialog).contains("You have no research selected!")); // the notice's text, not its key
		Steps.back();
		Steps.tap((Widget) turn.screen.nationStatusPanel.notifications[6]); // again: the bar stays for the turn
		turn.frames(5);
		assertSame(turn.screen.eventDialog, Steps.top());
		Steps.back();
		turn.tab(0); // the nation tab, under the events
		turn.frames(5);
		assertSame(turn.screen.countryInfoPanel, turn.screen.getMainLayer().getTopChild());
		assertNull(turn.app.crashReport);
	}

	/** A game-screen button from a cache with no button factory registered (the default type's): built in that cache over the loaded play art. */
	@Test
	public void theDefaultButtonFactoryBuildsAButton() throws Exception {
		TurnScreen turn = TurnScreen.start();
		WrapperHost.WrapperCache own = new WrapperHost.WrapperCache(); // no factory registered: the default button type
		ButtonView.Content button = (ButtonView.Content) own.obtain(ButtonView.Controller.TYPE);
		assertSame(own, button.cache);
		assertSame(button.button, new ButtonView(button).getController().getDelegate());
		assertNull(turn.app.crashReport);
	}

	/** Frames until the status bar shows the mood (it shows the nation's figures as they change). */
	private static void mood(TurnScreen turn, String shown) throws Exception {
		for (int i = 0; i < 20 && !shown.equals(String.valueOf(turn.screen.nationStatusPanel.moodLabel.getText())); i++) turn.frames(1);
		assertEquals(shown, String.valueOf(turn.screen.nationStatusPanel.moodLabel.getText()));
	}

	/** The piece in the director's current world (an undo or a turn's update makes a new one). */
	private static Element piece(TurnScreen turn, Element piece) {
		return ((app.game.save.World) turn.game.getOwner()).getElementFor(piece.getValue());
	}

	private static Tile at(TurnScreen turn, Tile tile) {
		return turn.game.getOwner().getBoard().getTile(tile.getPosition().getX(), tile.getPosition().getY());
	}

	/** A tap on a review bar's button, then frames until the undo it starts is done. */
	private static void undo(TurnScreen turn, Button button) throws Exception {
		TurnScreen.press(button);
		Frames.until(() -> turn.game.getState() == GameState.ENTRY);
	}
}
