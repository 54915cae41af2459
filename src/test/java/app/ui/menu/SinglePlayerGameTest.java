package app.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ai.runner.ui.GameScreen;
import ai.runner.ui.TurnScreen;
import app.ai.control.AiController;
import app.cache.report.InviteAcceptAction;
import app.cache.report.RoomPresenter;
import app.App;
import app.civ.Element;
import app.diplomacy.Unit;
import app.diplomacy.DiplomacyEvents.Agreement.ActionType;
import app.game.dialog.ControlPanel;
import app.game.launch.MenuState;
import app.game.menu.PauseMenu;
import app.game.config.GameSettings;
import app.game.map.Tile;
import app.game.save.World;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.tutorial.SelectTutorialAction;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.diplomacy.ActionClickHandler;
import app.ui.diplomacy.DiplomacyPanel2;
import app.ui.diplomacy.TaxController;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.menu2.Menu;
import game.platform.Frames;
import game.platform.Started;
import game.platform.Steps;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Single player from the started app's menu, pressing the page's own buttons: a random game on the
 * shipped map opens the turn screen and is played (moves, turns with the AI's moves), a trade offer is
 * sent; a game left through the pause menu is saved and loads again from the saved games list;
 * the main page's tutorial selection starts the tutorial.
 */
@RunWith(RobolectricTestRunner.class)
public class SinglePlayerGameTest {

	private TurnScreen turn;

	@Test
	public void createRandomOpensTheTurnScreenOnTheShippedMap() throws Exception {
		GameScreen game = newRandomGame();
		World world = ((AiController) game.getGame()).getSettings().getState();
		assertEquals("Islands", world.getTitle());
		assertEquals(3, world.getSessionCount());
		Unit player = (Unit) game.getGame().getMember();
		assertTrue(player.isVisible());
		assertFalse(player.isAi());
		assertTrue(world.getUnit(2).isAi()); // the map keeps its third nation for the AI
		assertEquals("ENTRY_EVENT", String.valueOf(game.phase)); // the turn opens with its events
		assertNull(turn.app.crashReport);
	}

	/**
	 * A tile's Message... opens the offer composer on the other nation (TaxController, the
	 * screen's diplomacy view): Send stays off until a trade's good, amount and price are chosen, then sends the offer,
	 * which the turn's orders and the nation's messages hold; the Messages tab's map button of it
	 * opens the overview map, which Back closes.
	 */
	@Test
	public void anOfferIsComposedAndSentFromATile() throws Exception {
		GameScreen game = newRandomGame();
		Unit player = (Unit) game.getGame().getMember();
		turn.toInput();
		Unit other = turn.world.getUnit(2);
		turn.tap(turn.town(2).getPosition().getTile(), false); // the other nation's town: its tile panel
		TurnScreen.press(game.tileActionPanel.message); // Message... (the Messages tab lists no message to Reply to in the first turn)
		Frames.frames(2);
		TaxController composer = game.handPanel;
		assertSame(composer, Steps.top());
		assertSame(other, composer.selectedUnit);
		assertEquals(ActivationState.DISABLED, composer.actionButton.getState()); // no action chosen: Send is off
		String names = "";
		for (int i = 0; i < composer.actionList.getItemCount(); i++) names += composer.actionList.getItemText(i) + ",";
		assertTrue(names, names.endsWith(",News,Topic,War,Cancel,")); // each entry by its name
		pick(composer.actionList, composer.entries.indexOf(ActionType.TRADE_CALL)); // the action list's item: buy a good
		pick(composer.tradeDropdown, 0); // the good
		assertEquals(ActivationState.DISABLED, composer.actionButton.getState()); // no amount nor price yet
		Steps.tap(Frames.find(composer.quantityField, Menu.MenuItem.class, item -> item.index > 0)); // the amount's >
		Steps.tap(Frames.find(composer.priceField, Menu.MenuItem.class, item -> item.index > 0)); // the price's >
		assertTrue(composer.actionButton.getState().isEnabled());
		int messages = player.getSightValue().size();
		TurnScreen.press(composer.actionButton); // Send
		assertTrue(((AiController) game.getGame()).getPayload().isFull()); // the offer is the turn's order
		assertEquals(messages + 1, player.getSightValue().size());
		for (int i = 0; i < 2 && turn.panels.items.contains(composer); i++) { // Back closes the composer (a focused field takes a first Back: it only drops the focus); one more, on the bare turn screen, would open the pause menu
			Steps.back();
			Frames.frames(2);
		}
		turn.tab(1); // Messages: the offer's map button opens the overview map, which Back closes
		TurnScreen.press(Frames.find(game.diplomacyPanel, Button.class, b -> b.getListener() instanceof ActionClickHandler));
		assertSame(DiplomacyPanel2.getOverview(game.diplomacyPanel), Steps.top());
		Steps.back();
		turn.tab(0); // the nation tab, under the map
		Frames.frames(5);
		assertSame(game.countryInfoPanel, game.getMainLayer().getTopChild());
		assertNull(turn.app.crashReport);
	}

	/**
	 * On a screen wide enough to show it (WidthAwareItem: 800 or more), the review bar's pause
	 * button opens the pause menu; Back closes it and leaves the game, which is saved: Recent Games
	 * lists it at its turn with its save time, and its Play there loads it at the same turn, with the player's move.
	 */
	@Test
	@Config(qualifiers = "w1280dp-h720dp")
	public void aGameLeftThroughThePauseMenuIsListedAndLoads() throws Exception {
		GameScreen game = newRandomGame();
		World saved = ((AiController) game.getGame()).getSettings().getState();
		turn.toInput();
		turn.endTurn(); // on to turn 2
		Element soldier = turn.piece(true);
		Tile to = turn.order(soldier); // a move
		Widget pause = ControlPanel.getCommit(game.reviewDialog); // the review bar (the events bar has left)
		Frames.until(() -> pause.getVisibility() == Visibility.VISIBLE);
		TurnScreen.press(pause);
		assertTrue(Steps.top() instanceof PauseMenu);
		Steps.back();
		Frames.until(() -> ((MenuState) turn.stack.top()).getNextState() instanceof SinglePlayerPage);
		RoomPresenter[] row = new RoomPresenter[1];
		Frames.until(() -> (row[0] = Frames.find(Steps.page(), RoomPresenter.class)) != null); // Recent Games
		assertEquals(saved.id(), row[0].entry.getBundle().id());
		assertEquals("Turn 2", row[0].entry.getBundle().getDescription());
		assertTrue(Math.abs(row[0].entry.getBundle().getSnapshot().getTime() - System.currentTimeMillis()) < 600000); // Last: the save time
		Frames.until(() -> turn.panels.items.stream().noneMatch(PauseMenu.class::isInstance)); // the closed pause menu leaves the screen
		Steps.tap(row[0], InviteAcceptAction.class); // its Play
		Frames.until(() -> turn.stack.top() instanceof GameScreen);
		World loaded = ((AiController) ((GameScreen) turn.stack.top()).getGame()).getSettings().getState();
		assertEquals(saved.id(), loaded.id());
		assertEquals(saved.getClock().toString(), loaded.getClock().toString());
		World board = (World) ((GameScreen) turn.stack.top()).getGame().getOwner();
		assertSame(board.getBoard().getTile(to.getPosition().getX(), to.getPosition().getY()), board.getElementFor(soldier.getValue()).getPosition().getTile()); // with the move
		assertNull(turn.app.crashReport);
	}

	/**
	 * On the default screen, which hides the bars' pause buttons, Back on the turn screen opens the
	 * pause menu; a second Back leaves the game, which is saved: Recent Games lists it.
	 */
	@Test
	public void backLeavesAndSavesAGameOnTheDefaultScreen() throws Exception {
		GameScreen game = newRandomGame();
		World saved = ((AiController) game.getGame()).getSettings().getState();
		turn.toInput();
		Steps.back();
		Frames.until(() -> Steps.top() instanceof PauseMenu);
		Steps.back();
		Frames.until(() -> turn.stack.top() instanceof MenuState && ((MenuState) turn.stack.top()).getNextState() instanceof SinglePlayerPage);
		RoomPresenter[] row = new RoomPresenter[1];
		Frames.until(() -> (row[0] = Frames.find(Steps.page(), RoomPresenter.class)) != null); // Recent Games
		assertEquals(saved.id(), row[0].entry.getBundle().id());
		assertNull(turn.app.crashReport);
	}

	/** Tutorial 1 picked in the tutorial selection the menu shows: the tutorial's bundle opens with its lesson, and the selection leaves the screen. */
	@Test
	public void tutorial1StartsWithNoSelectionLeftOver() throws Exception {
		turn = new TurnScreen();
		turn.app = (PlatformApplication) Started.start().getApplicationListener();
		turn.stack = (ScreenStack) turn.app.lifecycle;
		turn.panels = LayoutFactory.getCachedPanel();
		Frames.until(() -> turn.stack.top() instanceof MenuState && turn.panels.items.size() > 0);
		Component selection = Steps.top();
		TurnScreen.press(Frames.find(selection, Button.class, b -> b.getListener() instanceof SelectTutorialAction)); // Tutorial 1
		Frames.until(() -> turn.stack.top() instanceof GameScreen);
		GameScreen game = (GameScreen) turn.stack.top();
		World world = ((AiController) game.getGame()).getSettings().getState();
		assertEquals("Tutorial", world.getTitle());
		assertEquals(3, world.getSessionCount()); // the shipped bundle's scenario that cnf_mode.pref names
		assertTrue(game.replaying); // with its lesson
		assertFalse(((Unit) game.getGame().getMember()).isAi());
		Frames.until(() -> !turn.panels.items.contains(selection));
		assertTrue(turn.panels.items.isEmpty());
		assertNull(turn.app.crashReport);
	}

	/**
	 * A random game on the shipped map is played: the player's soldier, tapped on the map, is
	 * ordered to a marked tile and moves there; ended turns bring the AI nations' moves in the event notices, and an order given in a
	 * later turn is carried out too.
	 */
	@Test
	public void aRandomGameIsPlayedOnTheShippedMap() throws Exception {
		GameScreen game = newRandomGame();
		AiController director = (AiController) game.getGame();
		Unit player = (Unit) director.getMember();
		assertFalse(player.getName().isEmpty()); // a named nation
		turn.toInput();
		Element soldier = turn.piece(true);
		Tile to = turn.order(soldier);
		assertSame(to, soldier.getPosition().getTile());
		Frames.frames(5);

		// Turns: the AI nations move and their moves are reported (the settings page's toggle to see them)
		((GameSettings) App.getInstance().getSettings()).setReplayOtherMoves(true);
		List<CharSequence> notices = turn.endTurn();
		assertTrue(notices.toString(), notices.toString().matches("(?s).*Movement by \\w+ Soldier.*")); // by the nation's adjective
		// a second move, ordered in the new turn, is carried out too
		World world = (World) director.getOwner();
		soldier = world.getElementFor(soldier.getValue());
		to = turn.order(soldier);
		turn.endTurn();
		world = (World) director.getOwner();
		assertSame(world.getBoard().getTile(to.getPosition().getX(), to.getPosition().getY()), world.getElementFor(soldier.getValue()).getPosition().getTile());
		turn.endTurn();
		assertEquals(4L, director.getOwner().getClock().getTurnCount());
		assertNull(turn.app.crashReport);
	}

	/** Picks the dropdown's item as a user does: the list opened, the item tapped. */
	private static void pick(Dropdown list, int index) {
		CharSequence item = list.getItemText(index);
		Steps.tap(list);
		Steps.touch(Frames.find(list.getMenu(), Dropdown.Item.class, i -> String.valueOf(item).equals(String.valueOf(i.getText()))));
	}

	/** Single Player → Create Random → Start, until the turn screen shows. */
	private GameScreen newRandomGame() throws Exception {
		return (turn = TurnScreen.load()).screen;
	}

}
