package ai.runner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.ai.control.AiController;
import app.brush.shape.WorldState;
import app.civ.ElementData;
import app.civ.GraphicSet;
import app.civ.PieceMap;
import app.diplomacy.Profile;
import app.diplomacy.Unit2;
import app.estate.codec.Army;
import app.film.Picture;
import app.game.launch.MenuState;
import app.game.players.AiLevel;
import app.game.ranking.Goal;
import app.game.save.GameSession;
import app.game.session2.GameSession2.GameState;
import app.id.Count;
import app.loader2.Loader;
import app.maps.load.MapInstaller;
import app.maps.load.MapInstallerTest;
import app.model.card.Card;
import app.model.codec.ResidentFormatter.TownDefinition;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.ui.dialog.DialogCloseListener;
import game.map.hex.Size;
import game.platform.Started;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Game screen job 1: the turn screen opens over the menu for a started game, its events play and the player ends the turn. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	@Test
	public void theTurnScreenOpensAndEndsATurn() throws Exception {
		PlatformApplication app = (PlatformApplication) Started.start().getApplicationListener();
		ScreenStack stack = (ScreenStack) app.lifecycle;
		for (long end = System.currentTimeMillis() + 60000; (Loader.ready == null || !(stack.top() instanceof MenuState)) && System.currentTimeMillis() < end; ) frames(app, 1);
		assertEquals("load error: " + Loader.error, Boolean.TRUE, Loader.ready);
		GameSession session = MapInstaller.resolveMap(new MapInstaller(Goal.createDefault(), AiLevel.DEFAULT), MapInstallerTest.scenario());
		AiController director = new AiController(pack(session.getState().content), session, null);
		GameScreen screen = new GameScreen(director, null);
		((MenuState) stack.top()).onCreated(screen);
		frames(app, 100);
		assertSame(screen, stack.top());
		assertEquals(GameScreen.TurnPhase.ENTRY_EVENT, screen.phase);

		for (int i = 0; i < 10 && screen.phase == GameScreen.TurnPhase.ENTRY_EVENT; i++) screen.advanceEvents();
		assertEquals(GameScreen.TurnPhase.ENTRY_INPUT, screen.phase);
		// The review dialog's end-turn asks first (no orders were entered); the dialog's End Turn sends the turn.
		new TurnListener(screen).onUndoAll();
		new DialogCloseListener(screen.endTurnDialog, new PublishHandler(screen)).onClick();
		assertEquals(GameState.DELAY_SEND, director.getState());
		assertTrue(session.getState().getChangeLog().containsEntry(director.getMember()));
		frames(app, 50);
		assertNull(screen.phase); // the screen has cleared its panels for the next turn
		assertNull(app.crashReport);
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
		GraphicSet look = GraphicSet.create(new GraphicSet.Aspect[0]);
		GraphicSet.Graphic graphic = new GraphicSet.Graphic();
		GraphicSet.Graphic.Layer layer = new GraphicSet.Graphic.Layer();
		GraphicSet.Graphic.Layer.setSprite(layer, Picture.EMPTY);
		GraphicSet.Graphic.setFirstLayer(graphic, layer);
		look.setGraphic(new int[0], graphic);
		pack.appendSchema(town, look, PieceMap.createEmpty(), null);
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

	private static void frames(PlatformApplication app, int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			app.render();
			Thread.sleep(10);
		}
	}
}
