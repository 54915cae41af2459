package app.ui.menu;

import static game.platform.Frames.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ai.runner.ui.EntryInputHandler;
import ai.runner.ui.GameScreen;
import ai.runner.ui.NavigationListener;
import ai.runner.ui.PublishHandler;
import ai.runner.ui.TurnListener;
import ai.runner.ui.TurnScreen;
import app.actions.GameSetupDialog;
import app.ai.control.AiController;
import app.cache.report.RoomPresenter;
import app.App;
import app.civ.Element;
import app.diplomacy.Unit;
import app.diplomacy.DiplomacyEvents.Agreement.ActionType;
import app.game.dialog.ControlPanel;
import app.game.dialog.StopAction;
import app.game.launch.MenuState;
import app.game.menu.PauseMenu;
import app.game.config.GameSettings;
import app.game.map.Tile;
import app.model.card.Card;
import app.game.save.World;
import app.game.session2.GameSession2.GameState;
import app.games.status.PlayMenu;
import app.hotkey.actions.KeyCode;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.scene.menu.MainMenuScene;
import app.tutorial.SelectTutorialAction;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.dialog.BuildDialog;
import app.ui.ballot.MarketTradePanel;
import app.ui.dialog.DialogCloseListener;
import app.ui.dialog.TradeDialog;
import app.ui.dialog2.MenuButton;
import app.ui.diplomacy.TaxController;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.menu2.Menu;
import app.view.container.ContainerView;
import game.platform.Frames;
import game.platform.MainActivityTest;
import game.platform.Started;
import game.map.hex.Level;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Single player from the started app's menu, pressing the page's own buttons: a random game on the
 * shipped map opens the turn screen and is played (a move, a build, turns with the AI's moves, the
 * market); a game left through the game menu is saved and loads again from the saved games list;
 * Play Tutorial opens the tutorial's bundle.
 */
@RunWith(RobolectricTestRunner.class)
public class SinglePlayerGameTest {

	private PlatformApplication app;
	private ScreenStack stack;
	private ContainerView screen;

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
		assertNull(app.crashReport);
	}

	@Test
	public void aGameLeftFromTheGameMenuLoadsFromTheSavedGames() throws Exception {
		GameScreen game = newRandomGame();
		World saved = ((AiController) game.getGame()).getSettings().getState();
		new StopAction(game.scenarioDialog).onClick(); // the game menu's Leave Game (the menu itself shows only in an online BREAK: a director never enters it, GameDirector:216)
		Frames.until(() -> ((MenuState) stack.top()).getNextState() instanceof SinglePlayerPage);
		((MenuState) stack.top()).getNextState().getItem(1).getAction().run(); // Manage: the saved games
		RoomPresenter[] row = new RoomPresenter[1];
		Frames.until(() -> (row[0] = find(MainActivityTest.page(((MainMenuScene) stack.top()).getActionMenu()), RoomPresenter.class)) != null);
		RoomPresenter.getObserver(row[0]).onAccept(row[0].entry);
		Frames.until(() -> stack.top() instanceof GameScreen);
		World loaded = ((AiController) ((GameScreen) stack.top()).getGame()).getSettings().getState();
		assertEquals(saved.id(), loaded.id());
		assertEquals(saved.getClock().toString(), loaded.getClock().toString());
		assertEquals(saved.getSessionCount(), loaded.getSessionCount());
		for (int i = 0; i < saved.getSessionCount(); i++) {
			assertEquals(saved.getUnit(i).getPosition(), loaded.getUnit(i).getPosition());
			assertEquals(saved.getUnit(i).getProfile().getValue(), loaded.getUnit(i).getProfile().getValue());
			assertEquals(saved.getUnit(i).isAi(), loaded.getUnit(i).isAi());
		}
		assertNull(app.crashReport);
	}

	@Test
	public void playTutorialOpensItsBundle() throws Exception {
		press(button(singlePlayer(), AccountCheckAction.class)); // Play Tutorial
		Component selection = screen.items.get(screen.items.size() - 1);
		press(find(selection, Button.class, b -> b.getListener() instanceof SelectTutorialAction)); // Tutorial 1
		Frames.until(() -> stack.top() instanceof GameScreen);
		GameScreen game = (GameScreen) stack.top();
		World world = ((AiController) game.getGame()).getSettings().getState();
		assertEquals("Tutorial", world.getTitle());
		assertEquals(3, world.getSessionCount()); // the shipped bundle's scenario that cnf_mode.pref names
		assertTrue(game.replaying); // with its lesson
		assertFalse(((Unit) game.getGame().getMember()).isAi());
		assertNull(app.crashReport);
	}

	/**
	 * The Messages tab's Reply opens the offer composer on the other nation (TaxController, the
	 * screen's diplomacy view): Send stays off until an action is chosen, then sends the offer,
	 * which the turn's orders and the nation's messages hold.
	 */
	@Test
	public void anOfferIsComposedAndSentFromTheMessagesTab() throws Exception {
		GameScreen game = newRandomGame();
		Unit player = (Unit) game.getGame().getMember();
		Unit other = ((AiController) game.getGame()).getSettings().getState().getUnit(2);
		game.tabBar.getListener().onMessagesTab();
		game.diplomacyPanel.nationList.listener.onRequestChanged(other); // a message's Reply
		Frames.frames(2);
		TaxController composer = game.handPanel;
		assertSame(composer, screen.items.get(screen.items.size() - 1));
		assertSame(other, composer.selectedUnit);
		assertEquals(ActivationState.DISABLED, composer.actionButton.getState()); // no action chosen: Send is off
		composer.actionList.selectItem(composer.entries.indexOf(ActionType.ALLIANCE)); // the action list's item
		composer.actionList.getCallback().onSelect();
		assertTrue(composer.actionButton.getState().isEnabled());
		int messages = player.getSightValue().size();
		press(composer.actionButton); // Send
		assertTrue(((AiController) game.getGame()).getPayload().isFull()); // the offer is the turn's order
		assertEquals(messages + 1, player.getSightValue().size());
		assertNull(app.crashReport);
	}

	/**
	 * On a screen wide enough to show it (WidthAwareItem: 800 or more), the turn panel's pause
	 * button opens the pause menu; Back closes it and leaves the game, which is saved: Recent Games
	 * lists it with its save time, and it loads from Manage at the same turn.
	 */
	@Test
	@Config(qualifiers = "w1280dp-h720dp")
	public void aGameLeftThroughThePauseMenuIsListedAndLoads() throws Exception {
		GameScreen game = newRandomGame();
		World saved = ((AiController) game.getGame()).getSettings().getState();
		Widget pause = ControlPanel.getCommit(game.cityPanel); // the events' turn panel
		Frames.until(() -> pause.getVisibility() == Visibility.VISIBLE);
		press(find(pause, Button.class));
		assertTrue(screen.items.get(screen.items.size() - 1) instanceof PauseMenu);
		app.sendKey(KeyCode.BACK);
		Frames.until(() -> ((MenuState) stack.top()).getNextState() instanceof SinglePlayerPage);
		RoomPresenter[] row = new RoomPresenter[1];
		Frames.until(() -> (row[0] = find(MainActivityTest.page(((MainMenuScene) stack.top()).getActionMenu()), RoomPresenter.class)) != null); // Recent Games
		assertEquals(saved.id(), row[0].entry.getBundle().id());
		assertTrue(Math.abs(row[0].entry.getBundle().getSnapshot().getTime() - System.currentTimeMillis()) < 600000); // Last: the save time
		Frames.until(() -> screen.items.stream().noneMatch(PauseMenu.class::isInstance)); // the closed pause menu leaves the screen
		((MenuState) stack.top()).getNextState().getItem(1).getAction().run(); // Manage: the saved games
		Frames.until(() -> stack.top() instanceof MenuState && ((MenuState) stack.top()).getNextState() != null && !(((MenuState) stack.top()).getNextState() instanceof SinglePlayerPage)
				&& (row[0] = find(MainActivityTest.page(((MainMenuScene) stack.top()).getActionMenu()), RoomPresenter.class)) != null);
		RoomPresenter.getObserver(row[0]).onAccept(row[0].entry);
		Frames.until(() -> stack.top() instanceof GameScreen);
		World loaded = ((AiController) ((GameScreen) stack.top()).getGame()).getSettings().getState();
		assertEquals(saved.id(), loaded.id());
		assertEquals(saved.getClock().toString(), loaded.getClock().toString());
		assertNull(app.crashReport);
	}

	/** Tutorial 1 picked in the tutorial selection the menu shows: the tutorial starts and the selection leaves the screen. */
	@Test
	public void tutorial1StartsWithNoSelectionLeftOver() throws Exception {
		app = (PlatformApplication) Started.start().getApplicationListener();
		stack = (ScreenStack) app.lifecycle;
		screen = LayoutFactory.getCachedPanel();
		Frames.until(() -> stack.top() instanceof MenuState && screen.items.size() > 0);
		Component selection = screen.items.get(screen.items.size() - 1);
		press(find(selection, Button.class, b -> b.getListener() instanceof SelectTutorialAction)); // Tutorial 1
		Frames.until(() -> stack.top() instanceof GameScreen);
		assertEquals("Tutorial", ((AiController) ((GameScreen) stack.top()).getGame()).getSettings().getState().getTitle());
		Frames.until(() -> !screen.items.contains(selection));
		assertTrue(screen.items.isEmpty());
		assertNull(app.crashReport);
	}

	/**
	 * A random game on the shipped map is played: the player's soldier, tapped on the map, is
	 * ordered to a marked tile and moves there; a tile of the player's land offers Construct and
	 * the build dialog's Build puts the structure there, owned by the player, and the map draws
	 * it; ended turns bring the AI nations' moves in the event notices, and an order given in a
	 * later turn is carried out too.
	 */
	@Test
	public void aRandomGameIsPlayedOnTheShippedMap() throws Exception {
		GameScreen game = newRandomGame();
		AiController director = (AiController) game.getGame();
		Unit player = (Unit) director.getMember();
		assertFalse(player.getName5().isEmpty()); // a named nation
		toInput(game);
		Element soldier = soldier(director, player);
		Tile to = order(game, soldier);
		assertSame(to, soldier.getPosition().getTile());
		Frames.frames(5);

		// Build: a free tile of the player's land offers Construct; the dialog builds its first kind on the tile
		World world = (World) director.getOwner();
		Tile land = null;
		for (int i = 0; land == null; i++) {
			Tile tile = world.getBoard().getTile(i % world.getBoard().getWidth(), i / world.getBoard().getWidth());
			if (tile.getOwner() == player && tile.getElement(Level.BASE) == null) land = tile;
		}
		game.handleSelection(land, null); // the map's tap on the tile
		TurnScreen.press(game.tileActionPanel.construct);
		BuildDialog build = game.buildDialog;
		int slot = 0;
		while (!world.content.schemas.get(slot).hasImage()) slot++; // the first kind that is built
		TurnScreen.press(build.slotList.slotFrames.get(slot));
		TurnScreen.press(build.buildButton);
		Element built = land.getElement(Level.BASE);
		assertSame(world.content.schemas.get(slot), built.getRecord());
		assertSame(player, built.getSize().getOwner()); // the builder owns what it builds
		Frames.frames(5); // the map draws it
		assertNull(app.crashReport);

		// Turns: the AI nations move and their moves are reported (the settings page's toggle to see them)
		((GameSettings) App.getInstance().getSettings()).setReplayOtherMoves(true);
		List<CharSequence> notices = endTurn(game, director);
		assertTrue(notices.toString(), notices.toString().contains("Movement by"));
		// a second move, ordered in the new turn, is carried out too
		world = (World) director.getOwner();
		soldier = world.getElementFor(soldier.getValue());
		to = order(game, soldier);
		endTurn(game, director);
		world = (World) director.getOwner();
		assertSame(world.getBoard().getTile(to.getPosition().getX(), to.getPosition().getY()), world.getElementFor(soldier.getValue()).getPosition().getTile());
		endTurn(game, director);
		assertEquals(4L, director.getOwner().getClock().getTurnCount());
		assertNull(app.crashReport);
	}

	/** The nation tab's market sells part of the nation's iron: the stock falls by the amount sold and the treasury gains its price. */
	@Test
	public void theMarketSellsPartOfAStock() throws Exception {
		GameScreen game = newRandomGame();
		toInput(game);
		World world = (World) game.getGame().getOwner();
		Unit player = (Unit) game.getGame().getMember();
		Card iron = world.getMatterAfter(1);
		assertEquals("Iron", iron.toString());
		int stock = player.getEffectOn(iron), money = player.getHealthValue();

		new NavigationListener(game).onNationTab(); // the HUD's nation tab
		MarketTradePanel market = game.countryInfoPanel.tradingPanel;
		TurnScreen.press(market.sellButtons[1]);
		TradeDialog dialog = market.callbacks;
		assertSame(iron, dialog.good);
		assertFalse(dialog.buying);
		for (int i = 0; i < dialog.amountSlider.items.getChildCount(); i++) {
			if (dialog.amountSlider.items.getChildAt(i) instanceof Menu.MenuItem && ((Menu.MenuItem) dialog.amountSlider.items.getChildAt(i)).index == 10) {
				((Menu.MenuItem) dialog.amountSlider.items.getChildAt(i)).activate(); // ">": 10 more
			}
		}
		assertEquals(10, dialog.amountSlider.getValue());
		TurnScreen.press(dialog.submitBox);
		assertEquals(stock - 10, player.getEffectOn(iron));
		assertEquals(money + world.getBoard().getMarket().computeCost(iron, false, 10), player.getHealthValue());
		assertTrue(player.getHealthValue() > money);
		Frames.frames(5);
		assertNull(app.crashReport);
	}

	/** Plays the turn's opening events until the player's input is awaited. */
	private static void toInput(GameScreen game) {
		for (int i = 0; i < 40 && "ENTRY_EVENT".equals(String.valueOf(game.phase)); i++) game.advanceEvents();
		assertEquals("ENTRY_INPUT", String.valueOf(game.phase));
	}

	/** Taps the unit on the map, then the first tile it marks as a target; gives that tile. */
	private static Tile order(GameScreen game, Element unit) throws Exception {
		EntryInputHandler map = new EntryInputHandler(game);
		map.onSelectionChanged(unit.getPosition().getTile(), unit, false);
		assertEquals("ENTRY_INPUT_TARGET", String.valueOf(game.phase));
		World world = (World) game.getGame().getOwner();
		Tile target = null;
		for (int i = 0; i < world.getBoard().getWidth() * world.getBoard().getHeight() && target == null; i++) {
			Tile tile = world.getBoard().getTile(i % world.getBoard().getWidth(), i / world.getBoard().getWidth());
			if (tile != unit.getPosition().getTile() && game.mapView.canSelect(tile.getPosition())) target = tile;
		}
		map.onSelectionChanged(target, null, false);
		Frames.frames(5);
		return target;
	}

	/** The player's first piece that moves. */
	private static Element soldier(AiController director, Unit player) {
		World world = (World) director.getOwner();
		for (int i = 0; i < world.getPieceCount(); i++) {
			Element piece = world.getPieceAt(i);
			if (piece.hasText() && piece.getSize().getOwner() == player) return piece;
		}
		throw new AssertionError("no unit of " + player);
	}

	/** Ends the turn as the review dialog's end turn and the end-turn dialog do; plays the update's events and gives their notices. */
	private static List<CharSequence> endTurn(GameScreen game, AiController director) throws Exception {
		new TurnListener(game).onUndoAll();
		new DialogCloseListener(game.endTurnDialog, new PublishHandler(game)).onClick();
		Frames.until(() -> director.getState() == GameState.ENTRY && game.phase != null);
		List<CharSequence> notices = new ArrayList<>();
		for (int i = 0; i < 40 && "ENTRY_EVENT".equals(String.valueOf(game.phase)); i++) {
			game.advanceEvents();
			notices.add(game.eventNoticePanel.subtitleLabel.getText());
		}
		return notices;
	}

	/** Single Player → Create Random → Start, until the turn screen shows. */
	private GameScreen newRandomGame() throws Exception {
		press(button(singlePlayer(), RandomGameAction.class));
		GameSetupDialog setup = (GameSetupDialog) screen.items.get(screen.items.size() - 1);
		press(setup.itemList.get(0)); // Start
		Frames.until(() -> stack.top() instanceof GameScreen);
		return (GameScreen) stack.top();
	}

	/** The started app at its menu, the main menu's Single Player pressed. */
	private SinglePlayerPage singlePlayer() throws Exception {
		app = (PlatformApplication) Started.start().getApplicationListener();
		stack = (ScreenStack) app.lifecycle;
		Frames.until(() -> stack.top() instanceof MenuState);
		screen = LayoutFactory.getCachedPanel();
		press(find(find(MainActivityTest.page(((MainMenuScene) stack.top()).getActionMenu()), PlayMenu.class), Button.class));
		Frames.until(() -> ((MenuState) stack.top()).getNextState() instanceof SinglePlayerPage);
		return (SinglePlayerPage) ((MenuState) stack.top()).getNextState();
	}

	/** The page's menu button whose click listener is of the type. */
	private Widget button(SinglePlayerPage page, Class<?> action) {
		return find(find(MainActivityTest.page(((MainMenuScene) stack.top()).getActionMenu()), MenuButton.class, b -> action.isInstance(MenuButton.getClickListener(b))), Button.class);
	}

	private static void press(Widget button) {
		((Button) button).getListener().onPressChanged(false, true);
	}
}
