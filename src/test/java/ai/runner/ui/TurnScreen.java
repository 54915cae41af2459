package ai.runner.ui;

import static org.junit.Assert.assertEquals;

import app.actions.GameSetupDialog;
import app.ai.control.AiController;
import app.civ.Element;
import app.diplomacy.Unit;
import app.game.launch.MenuState;
import app.game.menu.CompletionAction;
import app.game.map.Tile;
import app.game.save.World;
import app.game.session2.GameSession2.GameState;
import app.games.status.PlayMenu;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.ui.container.Widget;
import app.ui.dialog.DialogCloseListener;
import app.ui.dialog.ModalWindow;
import app.ui.dialog2.MenuButton;
import app.ui.layouts.LayoutFactory;
import app.ui.map.MapTouchHandler;
import app.ui.menu.RandomGameAction;
import app.ui.menu.SinglePlayerPage;
import app.ui.menu2.Button;
import app.view.container.ContainerView;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import game.map.hex.Level;
import game.platform.Frames;
import game.platform.Started;
import game.platform.Steps;
import java.util.ArrayList;
import java.util.List;

/**
 * The in-game tests start here, as a user does: from the started app's menu, Single Player, Create
 * Random and Start open the turn screen on the shipped map (its pack read by the loading scene); the
 * opening events play and the player's turn waits for input. A tile is tapped, and a dialog's button
 * clicked, as the device's pointer reaches the program; a HUD panel's button is tapped where it shows.
 */
public final class TurnScreen {
	public PlatformApplication app;
	public ScreenStack stack;
	/** The panels shown over the screen. */
	public ContainerView panels;
	public GameScreen screen;
	public AiController game;
	public World world;
	public Unit player;

	/** A new random game on the shipped map, its turn waiting for the player's input. */
	public static TurnScreen start() throws Exception {
		TurnScreen turn = load();
		turn.toInput();
		return turn;
	}

	/** Single Player → Create Random → Start, until the turn screen shows (its opening events not yet played). */
	public static TurnScreen load() throws Exception {
		TurnScreen turn = menu();
		press(turn.button(RandomGameAction.class));
		GameSetupDialog setup = (GameSetupDialog) Steps.top();
		press(setup.itemList.get(0)); // Start
		Frames.until(() -> turn.stack.top() instanceof GameScreen);
		turn.screen = (GameScreen) turn.stack.top();
		turn.game = (AiController) turn.screen.getGame();
		turn.world = (World) turn.game.getOwner();
		turn.player = (Unit) turn.game.getMember();
		return turn;
	}

	/** The started app at its menu, the main menu's Single Player tapped. */
	public static TurnScreen menu() throws Exception {
		TurnScreen turn = new TurnScreen();
		turn.app = (PlatformApplication) Steps.home().program; // the tutorial offer turned off
		turn.stack = (ScreenStack) turn.app.lifecycle;
		turn.panels = LayoutFactory.getCachedPanel();
		press(Frames.find(Steps.page(), PlayMenu.class));
		Frames.until(() -> Steps.menu() instanceof SinglePlayerPage);
		return turn;
	}

	/** The page's menu button whose click listener is of the type. */
	public Widget button(Class<?> action) {
		return Frames.find(Frames.find(Steps.page(), MenuButton.class, b -> action.isInstance(MenuButton.getClickListener(b))), Button.class);
	}

	/** Plays the turn's opening events until the player's input is awaited, and the AI has planned. */
	public void toInput() throws InterruptedException {
		toInput(screen);
		// the player thinks while the AI nations plan their turn in the background (the director's
		// UpdaterTask, which reads the same world the player's orders are handed in to)
		Frames.until(() -> game.ready);
	}

	/** Plays the screen's opening events until the player's input is awaited. */
	public static void toInput(GameScreen screen) throws InterruptedException {
		Frames.until(() -> screen.phase != null);
		for (int i = 0; i < 40 && "ENTRY_EVENT".equals(String.valueOf(screen.phase)); i++) Steps.tap(next(screen));
		assertEquals("ENTRY_INPUT", String.valueOf(screen.phase));
	}

	/** The events bar's next, or the close button (×) of an event's window shown over the screen (the History, say), which a user closes to go on. */
	private static Widget next(GameScreen screen) {
		Widget window = screen.getMainLayer().getTopChild();
		return window instanceof ModalWindow ? Frames.find(window, Button.class, b -> b.getListener() instanceof CompletionAction) : screen.cityPanel.button0;
	}

	/** The player's first piece of the kind (a soldier moves, a town has its settlement). */
	public Element piece(boolean soldier) {
		for (int i = 0; i < world.getPieceCount(); i++) {
			Element piece = world.getPieceAt(i);
			if (piece.getSize().getOwner() == player && (soldier ? piece.hasText() : piece.getLink() != null)) return piece;
		}
		throw new AssertionError("no piece of " + player);
	}

	/** The town of the game's n-th nation. */
	public Element town(int nation) {
		for (int i = 0; ; i++) {
			if (world.getPieceAt(i).getLink() != null && world.getPieceAt(i).getSize().getOwner() == world.getUnit(nation)) return world.getPieceAt(i);
		}
	}

	/** Taps the unit on the map, then the first free tile it marks as a target; gives that tile. */
	public Tile order(Element unit) throws Exception {
		tap(unit.getPosition().getTile(), false);
		assertEquals("ENTRY_INPUT_TARGET", String.valueOf(screen.phase));
		World world = (World) screen.getGame().getOwner();
		Tile target = null;
		for (int i = 0; i < world.getBoard().getWidth() * world.getBoard().getHeight() && target == null; i++) {
			Tile tile = world.getBoard().getTile(i % world.getBoard().getWidth(), i / world.getBoard().getWidth());
			if (tile.getElement(Level.BASE) == null && screen.mapView.canSelect(tile.getPosition())) target = tile;
		}
		tap(target, false);
		Frames.frames(5);
		return target;
	}

	/**
	 * Taps the tile on the screen's map as a device gives the pointer: down and up at the tile's
	 * middle on the screen (the map view's own place for it), through the input processor the
	 * program registered. A finger's touch comes as the map's first flag (the tile's panel opens), a
	 * mouse's right click as its second (a unit is picked straight away). A tile under the HUD's
	 * panels, or for a finger's touch nearer the left or top edge than the tile's panel reaches (it
	 * opens up and left of the tile), is first dragged to the screen's middle, as a user scrolls the map to it.
	 */
	public void tap(Tile tile, boolean longPress) {
		ContainerView panels = LayoutFactory.getCachedPanel();
		for (int i = 0; i < 3 && (!(panels.getChild(x(tile), y(tile)) instanceof MapTouchHandler) || longPress && (x(tile) < 150 || y(tile) < 110)); i++) drag(panels.getW() / 2 - x(tile), panels.getHeight() / 2 - y(tile));
		touch(x(tile), y(tile), longPress, longPress ? Buttons.LEFT : Buttons.RIGHT);
	}

	private int x(Tile tile) {
		return screen.mapView.getLeft() + screen.mapView.getTileScreenX(tile.getPosition());
	}

	private int y(Tile tile) {
		return screen.mapView.getTop() + screen.mapView.getTileScreenY(tile.getPosition());
	}

	/** A finger's drag from the screen's middle by dx, dy, through the program's input processor. */
	private void drag(int dx, int dy) {
		ContainerView panels = LayoutFactory.getCachedPanel();
		PlatformApplication program = (PlatformApplication) Gdx.app.getApplicationListener();
		try {
			for (int i = 0; i <= 10; i++) {
				int x = Math.round((panels.getW() / 2 + dx * i / 10) / program.gameLoop.getScaleX()), y = Math.round((panels.getHeight() / 2 + dy * i / 10 + panels.getInsetsTop()) / program.gameLoop.getScaleY());
				if (i == 0) Gdx.input.getInputProcessor().touchDown(x, y, 0, Buttons.LEFT); else Gdx.input.getInputProcessor().touchDragged(x, y, 0);
				if (i == 10) Gdx.input.getInputProcessor().touchUp(x, y, 0, Buttons.LEFT);
				Frames.frames(1);
			}
			Frames.frames(10);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks the widget as a user does, where it shows (Steps.touch). */
	public static void click(Widget widget) {
		Steps.touch(widget);
	}

	static void touch(int left, int top, boolean finger, int button) {
		Steps.touch(left, top, finger, button);
	}

	/** Ends the turn with the review dialog's End Turn and the end-turn dialog's; plays the update's events and gives their notices. */
	public List<CharSequence> endTurn() throws Exception {
		publish(screen);
		Frames.until(() -> game.getState() == GameState.ENTRY && screen.phase != null);
		List<CharSequence> notices = new ArrayList<>();
		for (int i = 0; i < 40 && "ENTRY_EVENT".equals(String.valueOf(screen.phase)); i++) {
			Steps.tap(next(screen));
			notices.add(screen.eventNoticePanel.subtitleLabel.getText());
		}
		world = (World) game.getOwner();
		player = (Unit) game.getMember();
		return notices;
	}

	/** Taps the review bar's End Turn and, when the end-turn dialog asks, clicks its End Turn. */
	public static void publish(GameScreen screen) throws InterruptedException {
		Steps.tap(screen.reviewDialog.button0);
		if (Steps.top() == screen.endTurnDialog) click(Frames.find(screen.endTurnDialog.positioner, Button.class, b -> b.getListener() instanceof DialogCloseListener));
	}

	/** Taps the piece on the map: the tile action panel opens for it. */
	public void select(Element piece) {
		tap(piece.getPosition().getTile(), false);
	}

	/** Taps the HUD's tab (0 the nation, 1 the messages, 2 the units, 3 the world, 4 the goals) in the tab bar's row that shows. */
	public void tab(int index) throws InterruptedException {
		Frames.until(() -> shown(screen.tabBar.pageButtons.get(index)) != shown(screen.tabBar.labelButtons.get(index))); // the bar has picked its row for the screen's width
		Widget tab = shown(screen.tabBar.pageButtons.get(index)) ? screen.tabBar.pageButtons.get(index) : screen.tabBar.labelButtons.get(index);
		Steps.tap(Frames.find(tab, Button.class));
	}

	/** Whether the widget and all that hold it are visible. */
	public static boolean shown(Widget widget) {
		return Steps.shown(widget);
	}

	/** Taps the first button inside the widget (a panel's action entry, or a dialog's button) where it shows. */
	public static void press(Widget widget) {
		Steps.tap(Frames.find(widget, Button.class));
	}

	public void frames(int count) throws InterruptedException {
		Frames.frames(count);
	}
}
