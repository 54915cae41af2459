package ai.runner.ui;

import static game.platform.Frames.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.ai.control.AiController;
import app.brush.shape.WorldState;
import app.estate.codec.Army;
import app.estate.codec.Target;
import app.game.core.logic.world.save.model.codec.Tile;
import app.model.codec.PositionComponent.PlacementState;
import app.model.codec.ResidentFormatter.TownDefinition;
import app.film.Picture;
import app.civ.Element;
import app.civ.ElementData;
import app.civ.PieceMap;
import app.id.Count;
import app.model.card.Card;
import app.diplomacy.Unit;
import app.game.launch.MenuState;
import app.game.players.AiLevel;
import app.game.ranking.Goal;
import app.game.save.GameSession;
import app.game.save.World;
import app.loader.TextureDescriptor;
import app.loader2.Loader;
import app.maps.load.MapInstaller;
import app.maps.load.MapInstallerTest;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.sync.bundle.SaveStore;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import game.map.hex.Level;
import game.map.hex.Size;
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
	/** The pack's town kind. */
	public ElementData town;

	public WorldState pack;
	ScreenStack stack;

	/** Opens the turn screen for a new game at once. */
	public static TurnScreen start() throws Exception {
		return load().open();
	}

	/**
	 * The started app and the game, before the turn screen (which builds its lists from the game's
	 * kinds) opens; the scenario's nations hold a stock of the given goods, whose looks are in the pack.
	 */
	public static TurnScreen load(Card... goods) throws Exception {
		TurnScreen turn = new TurnScreen();
		turn.app = (PlatformApplication) Started.start().getApplicationListener();
		ScreenStack stack = turn.stack = (ScreenStack) turn.app.lifecycle;
		for (long end = System.currentTimeMillis() + 60000; (Loader.ready == null || !(stack.top() instanceof MenuState)) && System.currentTimeMillis() < end; ) turn.frames(1);
		GameSession session = MapInstaller.resolveMap(new MapInstaller(Goal.createDefault(), AiLevel.DEFAULT), MapInstallerTest.scenario(goods));
		WorldState pack = turn.pack = GameScreenTest.pack(session.getState().content);
		for (Card good : goods) pack.appendMatter(good, pack.matterEntryOf(pack.matters.get(0))); // the gold's plain look
		// and one combat type, with its look, for the arms the tests give their kinds
		turn.foot = Target.of("Foot", null);
		Target.Formation look = Target.Formation.create();
		look.setIcon(Picture.EMPTY);
		pack.appendCombat(turn.foot, look);
		session.getState().content.combats.add(turn.foot);
		// the game's save file, as the single player setup gives it (a game without one is the editor's AI-only game)
		turn.game = new AiController(pack, session, ((SaveStore) TextureDescriptor.getInstance()).findSavedFile(session.getState().id()));
		turn.world = (World) turn.game.getOwner();
		turn.player = (Unit) turn.game.getMember();
		turn.town = turn.world.content.schemas.get(turn.world.content.schemas.size() - 1);
		return turn;
	}

	/** Opens the turn screen over the menu; its events play and the player's turn waits for input. */
	public TurnScreen open() throws Exception {
		screen = new GameScreen(game, null);
		((MenuState) stack.top()).onCreated(screen);
		for (int i = 0; i < 100 && (stack.top() != screen || screen.phase == null); i++) frames(1);
		assertSame(screen, stack.top());
		for (int i = 0; i < 10 && screen.phase == GameScreen.TurnPhase.ENTRY_EVENT; i++) screen.advanceEvents();
		assertEquals(GameScreen.TurnPhase.ENTRY_INPUT, screen.phase);
		return this;
	}

	/** A new kind of the game, with a plain look in the pack (as the scenario's town has). */
	public ElementData kind(String name, int key) {
		ElementData kind = ElementData.create(name, "");
		kind.setKey(Count.of(key));
		world.content.schemas.add(kind);
		pack.appendSchema(kind, pack.graphicSetOf(town), PieceMap.createEmpty(), null);
		return kind;
	}

	/** The player's capital on the first tile: the town kind placed as a capital with an output of 7. */
	public Element capital() {
		town.setPosition(PlacementState.create(Level.BASE, true, true, true, true, true, true, false));
		town.setSize(Tile.Detector.create(1, false, false, false));
		town.setLink(TownDefinition.create(Size.MAX, false, false, new Army[0], world.content.matters.get(0), 1, 0, 0));
		Element city = world.placePiece(Count.of(900), town, 0, 0);
		city.getSize().setOwner(player);
		city.getLink().setValue(7);
		return city;
	}

	/** Taps the piece on the map: the tile action panel opens for it. */
	public void select(Element piece) {
		screen.handleSelection(piece.getPosition().getTile(), piece);
	}

	/** Presses the first button inside the widget (a panel's action entry, or a dialog's button). */
	public static void press(Widget widget) {
		((Button) find(widget, Button.class)).getListener().onPressChanged(false, true);
	}


	public void frames(int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			app.render();
			Thread.sleep(10);
		}
	}
}
