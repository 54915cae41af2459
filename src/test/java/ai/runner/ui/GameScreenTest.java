package ai.runner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.App;
import app.ai.control.AiController;
import app.brush.shape.WorldState;
import app.cache.StringMap;
import app.civ.Element;
import app.civ.ElementData;
import app.civ.GraphicSet;
import app.civ.PieceMap;
import app.clock.timing.TurnLimit;
import app.diplomacy.Profile;
import app.diplomacy.Unit;
import app.diplomacy.Unit2;
import app.estate.codec.Army;
import app.estate.codec.Target;
import app.film.Picture;
import app.game.config.GameSettings;
import app.game.core.logic.world.save.model.codec.Tile;
import app.game.launch.MenuState;
import app.game.players.AiLevel;
import app.game.ranking.Goal;
import app.game.save.GameSession;
import app.game.save.World;
import app.game.session2.GameSession2.GameState;
import app.id.Count;
import app.loader2.Loader;
import app.maps.load.MapInstaller;
import app.maps.load.MapInstallerTest;
import app.model.card.Card;
import app.model.codec.ArmState.ArmDefinition;
import app.model.codec.MoveUnit;
import app.model.codec.PositionComponent.PlacementState;
import app.model.codec.ResidentFormatter.TownDefinition;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.ui.container.Widget;
import app.ui.dialog.DialogCloseListener;
import app.ui.menu2.Button;
import app.ui.menu2.ContainerWidget;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;
import game.map.hex.Size;
import game.platform.Started;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Game screen jobs: the turn screen opens for a started game, orders are given on the map and turns follow each other to the game's end. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	/** Ending the turn runs the update: the AI's move is reported in the event notices and the next turn starts. */
	@Test
	public void theTurnScreenOpensAndEndsATurn() throws Exception {
		PlatformApplication app = start();
		GameSession session = MapInstaller.resolveMap(new MapInstaller(Goal.createDefault(), AiLevel.DEFAULT), MapInstallerTest.scenario());
		AiController director = new AiController(board(session, pack(session.getState().content)), session, null);
		GameScreen screen = open(app, director);
		// The player chose to see other nations' moves (the game settings page's toggle).
		((GameSettings) (Object) App.getInstance().getSettings()).setReplayOtherMoves(true);

		List<CharSequence> notices = endTurn(app, screen, director);
		assertEquals(GameScreen.TurnPhase.ENTRY_INPUT, screen.phase);
		assertEquals(2L, director.getOwner().getClock().getTurnCount());
		assertFalse(session.getState().getChangeLog().containsEntry(director.getMember())); // the new turn's log is empty
		HexCoordinate aiSoldier = director.getOwner().getPieceAt(3).getPosition().getCoordinate();
		assertFalse(aiSoldier.getX() == 3 && aiSoldier.getY() == 2); // the AI nation's soldier moved
		assertTrue(notices.toString(), notices.toString().contains("Movement by")); // and its move was reported
		assertNull(app.crashReport);
	}

	/**
	 * A soldier selected on the map and a tap on a reachable tile: the move is ordered and made
	 * when the turn ends. The review dialog's Undo ALL takes back every order, its Undo previous
	 * the last one only.
	 */
	@Test
	public void aTappedTileOrdersTheSelectedUnitThere() throws Exception {
		PlatformApplication app = start();
		GameSession session = MapInstaller.resolveMap(new MapInstaller(Goal.createDefault(), AiLevel.DEFAULT), MapInstallerTest.scenario());
		AiController director = new AiController(board(session, pack(session.getState().content)), session, null);
		GameScreen screen = open(app, director);
		assertFalse(director.getPayload().isFull());
		order(screen, director, 2, 1);
		assertTrue(director.getPayload().isFull()); // the move is the turn's order
		assertSame(director.getOwner().getBoard().getTile(2, 1), director.getOwner().getPieceAt(1).getPosition().getTile());
		press(app, director, screen.reviewDialog.button1); // Undo ALL.
		assertSame(director.getOwner().getBoard().getTile(1, 1), director.getOwner().getPieceAt(1).getPosition().getTile());
		assertFalse(director.getPayload().isFull());
		for (int i = 0; i < 10 && screen.phase == GameScreen.TurnPhase.ENTRY_EVENT; i++) screen.advanceEvents(); // all: the events' viewing too

		order(screen, director, 2, 1);
		order(screen, director, 2, 0);
		press(app, director, screen.reviewDialog.button2); // Undo previous.
		assertSame(director.getOwner().getBoard().getTile(2, 1), director.getOwner().getPieceAt(1).getPosition().getTile());

		endTurn(app, screen, director);
		assertEquals(2L, director.getOwner().getClock().getTurnCount());
		assertSame(director.getOwner().getBoard().getTile(2, 1), director.getOwner().getPieceAt(1).getPosition().getTile());
		assertNull(app.crashReport);
	}

	/** A pressed tile opens its action panel: the unit's orders; its move button marks the targets a tap orders. */
	@Test
	public void aTileShowsItsActions() throws Exception {
		PlatformApplication app = start();
		GameSession session = MapInstaller.resolveMap(new MapInstaller(Goal.createDefault(), AiLevel.DEFAULT), MapInstallerTest.scenario());
		AiController director = new AiController(board(session, pack(session.getState().content)), session, null);
		GameScreen screen = open(app, director);
		Element soldier = director.getOwner().getPieceAt(1);
		new EntryInputHandler(screen).onSelectionChanged(soldier.getPosition().getTile(), soldier, true); // a long press
		assertEquals(Visibility.VISIBLE, screen.tileActionPanel.getVisibility());
		assertSame(screen.tileActionPanel.buttonsPanel, screen.tileActionPanel.moveToPosEngageSlot.getParent());
		assertEquals(ActivationState.ENABLED, screen.tileActionPanel.moveToPosEngage.getState());

		press(screen.tileActionPanel.moveToPosEngage); // Move (engage)
		assertEquals(GameScreen.TurnPhase.ENTRY_INPUT_TARGET_NORMAL_TILE, screen.phase);
		new EntryInputHandler(screen).onSelectionChanged(director.getOwner().getBoard().getTile(2, 1), null, false);
		assertSame(director.getOwner().getBoard().getTile(2, 1), director.getOwner().getPieceAt(1).getPosition().getTile());
		assertNull(app.crashReport);
	}

	/** The Message button of another nation's tile opens diplomacy with it; the Messages tab then shows too. */
	@Test
	public void diplomacyFromATileThenTheMessagesTab() throws Exception {
		PlatformApplication app = start();
		GameSession session = MapInstaller.resolveMap(new MapInstaller(Goal.createDefault(), AiLevel.DEFAULT), MapInstallerTest.scenario());
		AiController director = new AiController(board(session, pack(session.getState().content)), session, null);
		GameScreen screen = open(app, director);
		Element town = director.getOwner().getPieceAt(2); // the AI nation's town
		new EntryInputHandler(screen).onSelectionChanged(town.getPosition().getTile(), town, false);
		assertSame(screen.tileActionPanel.buttonsPanel, screen.tileActionPanel.message.getParent());

		press(screen.tileActionPanel.message); // Message...
		frames(app, 5);
		assertSame(director.getOwner().getUnit(2), screen.handPanel.selectedUnit);
		assertTrue(screen.handPanel.isRunning());
		new NavigationListener(screen).onMessagesTab();
		frames(app, 5);
		assertSame(screen.diplomacyPanel, screen.getMainLayer().getTopChild());
		assertTrue(screen.handPanel.isRunning());
		assertNull(app.crashReport);
	}

	/** The status bar's mood is the nation's happiness: its towns' average, and the lowest in brackets; not its treasury. */
	@Test
	public void theStatusBarShowsTheNationsMood() throws Exception {
		TurnScreen turn = TurnScreen.load();
		turn.town.setStyle(arms(turn.foot)); // drawn with arms, as the board's town
		Element capital = turn.capital(), town = turn.world.placePiece(Count.of(901), turn.town, 1, 0);
		town.getSize().setOwner(turn.player);
		capital.getLink().setPopulation(turn.world, 1500);
		town.getLink().setPopulation(turn.world, 500);
		capital.getLink().setLoyalty(80);
		town.getLink().setLoyalty(40);
		turn.player.setHealth(1234); // the treasury
		turn.open();
		turn.frames(1);
		assertEquals("70% (40%)", turn.screen.nationStatusPanel.moodLabel.getText().toString()); // (80 * 1500 + 40 * 500) / 2000
		turn.player.setHealth(-300);
		turn.frames(1);
		assertEquals("70% (40%)", turn.screen.nationStatusPanel.moodLabel.getText().toString());
		town.getLink().setLoyalty(80);
		turn.frames(1);
		assertEquals("80%", turn.screen.nationStatusPanel.moodLabel.getText().toString());
		assertNull(turn.app.crashReport);
	}

	/** A game with a one-turn limit ends with its first update: the result screen shows. */
	@Test
	public void aShortGameEndsOnTheResultScreen() throws Exception {
		PlatformApplication app = start();
		GameSession session = MapInstaller.resolveMap(new MapInstaller(Goal.createDefault(), AiLevel.DEFAULT), MapInstallerTest.scenario());
		session.getState().getRuleFlags().getTimeLimit().setLast(TurnLimit.of(1));
		AiController director = new AiController(board(session, pack(session.getState().content)), session, null);
		GameScreen screen = open(app, director);

		endTurn(app, screen, director);
		assertEquals(GameScreen.TurnPhase.ENTRY_ENDED, screen.phase);
		assertTrue(director.getOwner().getSettings2().isOver()); // the game's results are drawn, not the eliminated window
		assertNull(app.crashReport);
	}

	/** The started app with the main menu up. */
	private static PlatformApplication start() throws Exception {
		PlatformApplication app = (PlatformApplication) Started.start().getApplicationListener();
		ScreenStack stack = (ScreenStack) app.lifecycle;
		for (long end = System.currentTimeMillis() + 60000; (Loader.ready == null || !(stack.top() instanceof MenuState)) && System.currentTimeMillis() < end; ) frames(app, 1);
		assertEquals("load error: " + Loader.error, Boolean.TRUE, Loader.ready);
		return app;
	}

	/** The turn screen opened over the menu for the director's game, its opening events played to order entry. */
	private static GameScreen open(PlatformApplication app, AiController director) throws Exception {
		ScreenStack stack = (ScreenStack) app.lifecycle;
		GameScreen screen = new GameScreen(director, null);
		((MenuState) stack.top()).onCreated(screen);
		frames(app, 100);
		assertSame(screen, stack.top());
		assertEquals(GameScreen.TurnPhase.ENTRY_EVENT, screen.phase);
		for (int i = 0; i < 10 && screen.phase == GameScreen.TurnPhase.ENTRY_EVENT; i++) screen.advanceEvents();
		assertEquals(GameScreen.TurnPhase.ENTRY_INPUT, screen.phase);
		// The player thinks while the AI nations plan their turn in the background (the director's
		// UpdaterTask, which reads the same world the player's orders are handed in to).
		for (long end = System.currentTimeMillis() + 60000; !director.ready && System.currentTimeMillis() < end; ) frames(app, 1);
		return screen;
	}

	/**
	 * Ends the turn as the review dialog's end-turn and the end-turn dialog do, waits for the
	 * update and plays its events; returns the notices shown.
	 */
	private static List<CharSequence> endTurn(PlatformApplication app, GameScreen screen, AiController director) throws Exception {
		new TurnListener(screen).onUndoAll();
		new DialogCloseListener(screen.endTurnDialog, new PublishHandler(screen)).onClick();
		assertEquals(GameState.DELAY_SEND, director.getState());
		for (long end = System.currentTimeMillis() + 60000; director.getState() != GameState.ENTRY && System.currentTimeMillis() < end; ) frames(app, 1);
		assertEquals(GameState.ENTRY, director.getState());
		List<CharSequence> notices = new ArrayList<>();
		for (int i = 0; i < 40 && screen.phase == GameScreen.TurnPhase.ENTRY_EVENT; i++) {
			screen.advanceEvents();
			notices.add(screen.eventNoticePanel.subtitleLabel.getText());
		}
		return notices;
	}

	/** The smallest pack for the scenario's world: one matter, one town kind, and looks for its three nations. */
	public static WorldState pack(WorldState world) {
		WorldState pack = WorldState.create();
		Card gold = Card.create("Gold", 0);
		Card.Pair goldArt = new Card.Pair();
		goldArt.setFirst(Picture.EMPTY);
		goldArt.setSecond(Picture.EMPTY);
		pack.appendMatter(gold, goldArt);
		world.matters.add(gold);
		ElementData town = ElementData.create("Town", "");
		town.setLink(TownDefinition.create(Size.MAX, false, false, new Army[0], gold, 0, 0, 0));
		pack.appendSchema(town, look(), PieceMap.createEmpty(), null);
		world.schemas.add(town);
		for (int key = 1; key <= 3; key++) {
			Unit2 nation = new Unit2();
			nation.setKey(Count.of(key));
			Unit2.Snapshot flag = Unit2.Snapshot.create();
			flag.setBase(Picture.EMPTY);
			pack.appendNation(nation, flag);
			Profile belief = new Profile();
			Profile.setKey(belief, Count.of(key));
			Profile.ProfileHandle face = new Profile.ProfileHandle();
			Profile.ProfileHandle.setSpan(face, Picture.EMPTY);
			pack.beliefs.add(belief);
			pack.beliefCache.put(Count.of(key), face);
		}
		return pack;
	}

	/**
	 * Puts the player's town at 0:0 and soldier at 1:1, the AI nation's town at 4:3 and soldier at
	 * 3:2 (pieces 0 to 3); the soldier kind moves two tiles a turn on land.
	 */
	public static WorldState board(GameSession session, WorldState pack) {
		World world = session.getState();
		// No random offers or events (the market of this pack has no prices to trade at).
		world.getRuleFlags().setEnforceAll(Boolean.FALSE);
		world.getRuleFlags().setEnforceTreaties(Boolean.FALSE);
		Target foot = Target.ofName("Foot");
		Target.Formation footLook = new Target.Formation(null);
		footLook.icon = Picture.EMPTY;
		pack.appendCombat(foot, footLook);
		world.content.combats.add(foot);
		ElementData town = world.content.schemas.get(world.content.schemas.size() - 1);
		town.setPosition(PlacementState.create(Level.BASE, true, true, true, true, true, true, false));
		town.setSize(Tile.Detector.create(1, false, false, false));
		town.setStyle(arms(foot));
		ElementData soldier = ElementData.create("Soldier", "");
		soldier.setPosition(PlacementState.create(Level.BASE, true, true, true, true, true, false, true));
		soldier.setSize(Tile.Detector.create(1, false, true, false));
		soldier.setText(MoveUnit.Stats.create(20, Integer.MAX_VALUE, false, false, new StringMap<>(4), null, 0,
				false, false, false, true, false, false, false, true, false, 0, 0, 0, 0, 0));
		soldier.setStyle(arms(foot));
		pack.appendSchema(soldier, look(), PieceMap.createEmpty(), null);
		world.content.schemas.add(soldier);
		Unit player = world.getActorFor(session.getSlot(0).id());
		world.placePiece(Count.of(900), town, 0, 0).getSize().setOwner(player);
		world.placePiece(Count.of(901), soldier, 1, 1).getSize().setOwner(player);
		world.placePiece(Count.of(902), town, 4, 3).getSize().setOwner(world.getUnit(2));
		world.placePiece(Count.of(903), soldier, 3, 2).getSize().setOwner(world.getUnit(2));
		return pack;
	}

	private static ArmDefinition arms(Target kind) {
		return ArmDefinition.create(10, kind, new StringMap<>(4), 0, 0, new StringMap<>(4), 0, null, 0, new StringMap<>(4), 0, null,
				1, new StringMap<>(4), 0, 1, false, 0, 0, 0, 0, 0, 0, 0, false);
	}

	private static GraphicSet look() {
		GraphicSet look = GraphicSet.create(new GraphicSet.Aspect[0]);
		GraphicSet.Graphic graphic = new GraphicSet.Graphic();
		GraphicSet.Graphic.setZoomPercent(graphic, 100); // unzoomed, as the pack's reader sets a look without zoom
		GraphicSet.Graphic.setZoomDivisor(graphic, 1);
		GraphicSet.Graphic.Layer layer = new GraphicSet.Graphic.Layer();
		GraphicSet.Graphic.Layer.setSprite(layer, Picture.EMPTY);
		GraphicSet.Graphic.setFirstLayer(graphic, layer);
		look.setGraphic(new int[0], graphic);
		return look;
	}

	/** Selects the player's soldier on the map and taps the given tile, one of its marked targets. */
	private static void order(GameScreen screen, AiController director, int x, int y) {
		EntryInputHandler map = new EntryInputHandler(screen);
		Element soldier = director.getOwner().getPieceAt(1);
		map.onSelectionChanged(soldier.getPosition().getTile(), soldier, false);
		assertEquals(GameScreen.TurnPhase.ENTRY_INPUT_TARGET, screen.phase);
		assertTrue(screen.mapView.canSelect(director.getOwner().getBoard().getTile(x, y).getPosition()));
		map.onSelectionChanged(director.getOwner().getBoard().getTile(x, y), null, false);
	}

	/** A press and release of a HUD button, then frames until the undo it starts is done. */
	private static void press(PlatformApplication app, AiController director, Button button) throws Exception {
		button.getListener().onPressChanged(false, true);
		for (long end = System.currentTimeMillis() + 60000; director.getState() != GameState.ENTRY && System.currentTimeMillis() < end; ) frames(app, 1);
	}

	/** A press and release on the button a labelled slot holds. */
	private static void press(Widget slot) {
		((Button) ((ContainerWidget) slot).getWrappedChild()).getListener().onPressChanged(false, true);
	}

	private static void frames(PlatformApplication app, int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			app.render();
			Thread.sleep(10);
		}
	}
}
