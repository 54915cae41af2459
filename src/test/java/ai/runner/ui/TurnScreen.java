package ai.runner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.ai.control.AiController;
import app.brush.shape.WorldState;
import app.estate.codec.Target;
import app.film.Picture;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.launch.MenuState;
import app.game.players.AiLevel;
import app.game.ranking.Goal;
import app.game.save.GameSession;
import app.game.save.World;
import app.loader2.Loader;
import app.maps.load.MapInstaller;
import app.maps.load.MapInstallerTest;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import game.platform.Started;

/**
 * The in-game dialogs' tests start here: the started app opens the turn screen for the scenario's
 * game (as GameScreenTest does), its events play, and the player's turn waits for input; a
 * selection is made as the map's tap makes it, and a panel's button is pressed by its own listener.
 */
public final class TurnScreen {
	public PlatformApplication app;
	public GameScreen screen;
	public AiController game;
	public World world;
	public Unit player;
	public Target foot;

	public static TurnScreen start() throws Exception {
		TurnScreen turn = new TurnScreen();
		turn.app = (PlatformApplication) Started.start().getApplicationListener();
		ScreenStack stack = (ScreenStack) turn.app.lifecycle;
		for (long end = System.currentTimeMillis() + 60000; (Loader.ready == null || !(stack.top() instanceof MenuState)) && System.currentTimeMillis() < end; ) turn.frames(1);
		GameSession session = MapInstaller.resolveMap(new MapInstaller(Goal.createDefault(), AiLevel.DEFAULT), MapInstallerTest.scenario());
		WorldState pack = GameScreenTest.pack(session.getState().content);
		// and one combat type, with its look, for the arms the tests give their kinds
		turn.foot = Target.of("Foot", null);
		Target.Formation look = Target.Formation.create();
		look.setIcon(Picture.EMPTY);
		pack.appendCombat(turn.foot, look);
		session.getState().content.combats.add(turn.foot);
		turn.game = new AiController(pack, session, null);
		turn.world = (World) turn.game.getOwner();
		turn.player = (Unit) turn.game.getMember();
		turn.screen = new GameScreen(turn.game, null);
		((MenuState) stack.top()).onCreated(turn.screen);
		turn.frames(100);
		assertSame(turn.screen, stack.top());
		for (int i = 0; i < 10 && turn.screen.phase == GameScreen.TurnPhase.ENTRY_EVENT; i++) turn.screen.advanceEvents();
		assertEquals(GameScreen.TurnPhase.ENTRY_INPUT, turn.screen.phase);
		return turn;
	}

	/** The scenario's town kind (the pack's last kind). */
	public ElementData town() {
		return world.content.schemas.get(world.content.schemas.size() - 1);
	}

	/** Taps the piece on the map: the tile action panel opens for it. */
	public void select(Element piece) {
		screen.handleSelection(piece.getPosition().getTile(), piece);
	}

	/** Presses the first button inside the widget (a panel's action entry, or a dialog's button). */
	public static void press(Widget widget) {
		((Button) find(widget, Button.class)).getListener().onPressChanged(false, true);
	}

	public static Widget find(Widget widget, Class<?> type) {
		if (type.isInstance(widget)) return widget;
		for (int i = 0; i < widget.getChildCount(); i++) {
			Widget found = find(widget.getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}

	public void frames(int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			app.render();
			Thread.sleep(10);
		}
	}
}
