package game.platform;

import static game.platform.Frames.find;
import static org.junit.Assert.assertTrue;

import app.App;
import app.core.settings.UserSettings;
import app.hotkey.actions.KeyCode;
import app.game.launch.MenuScreen;
import app.game.launch.MenuState;
import app.games.status.MultiplayerPage;
import app.layout.wrap.ZoomOverlayGroup;
import app.nav.ScreenStack;
import app.platform.AndroidApp;
import app.platform.PlatformApplication;
import app.scene.menu.MainMenuScene;
import app.tutorial.IgnoreTutorialAction;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.dialog2.MenuButton;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.menu.MultiplayerMenu;
import app.ui.menu2.Button;
import app.ui.menu2.TextEditor;
import app.ui.menu2.ToggleButton2;
import app.ui.state.Visibility;
import android.view.InputDevice;
import android.view.MotionEvent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Buttons;
import java.util.function.BooleanSupplier;

/**
 * A user's steps in the started app (Started): frames run until something shows, the current
 * menu's page and the panels over it, widgets and buttons found where the screens put them.
 */
public final class Steps {

	private Steps() {
	}

	/** Starts the app and runs frames until the top-level menu shows, the tutorial offer over it turned off as a user does (home). */
	public static Running toMenu() throws Exception {
		return home();
	}

	public static ScreenStack stack() {
		return (ScreenStack) ((PlatformApplication) Gdx.app.getApplicationListener()).lifecycle;
	}

	/** The menu screen the menu scene shows. */
	public static MenuScreen menu() {
		return ((MenuState) stack().top()).getNextState();
	}

	/** The current menu screen's built page. */
	public static Widget page() {
		return MainActivityTest.page(((MainMenuScene) stack().top()).getActionMenu());
	}

	/** Runs frames until the condition holds (Frames.until: 30 s and 1800 frames, whichever ends later). */
	public static void until(BooleanSupplier done) throws Exception {
		Frames.until(done);
	}

	/** The top-level menu's Multiplayer, pressed: its menu, once shown. */
	public static MultiplayerMenu toMultiplayer() throws Exception {
		press(Frames.find(Frames.find(page(), MultiplayerPage.class), Button.class));
		until(() -> menu() instanceof MultiplayerMenu);
		return (MultiplayerMenu) menu();
	}

	/** The number of panels shown over the screen. */
	public static int shown() {
		return LayoutFactory.getCachedPanel().items.size();
	}

	/** The panel shown on top of the screen, or null. */
	public static Component top() {
		int n = shown();
		return n == 0 ? null : LayoutFactory.getCachedPanel().items.get(n - 1);
	}

	/** Presses the button as a user does: a tap where it shows. */
	public static void press(Button button) {
		tap(button);
	}

	/**
	 * Touches the widget as a user does: the pointer down and up at the widget's middle on the
	 * screen, through the input processor the program registered, so the program's own hit test
	 * decides what takes it (the panel on top, a widget laid out there; a disabled one does nothing).
	 */
	public static void touch(Widget widget) {
		touch(widget, -1, -1);
	}

	/** The same at a point of the widget (a link in a text, say); -1, -1: its middle, once laid out. */
	public static void touch(Widget widget, int x, int y) {
		assertTrue("nothing to touch", widget != null);
		try {
			Frames.frames(2); // a panel just shown is laid out
			Frames.until(() -> widget.getRoot() == null || !sliding(widget)); // a user taps a page once it has slid in
			scrollTo(widget);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		assertTrue("not on the screen: " + widget, shown(widget) && widget.getRoot() != null);
		int left = x < 0 ? widget.getW() / 2 : x, top = x < 0 ? widget.getHeight() / 2 : y;
		int[] point = at(widget, left, top);
		for (int i = 0; i < 60 && !onScreen(point); i++) { // a panel that follows the map settles with it
			try {
				Frames.frames(1);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			point = at(widget, left, top);
		}
		assertTrue("off the screen: " + widget, onScreen(point));
		touch(point[0], point[1], false, Buttons.LEFT);
	}

	private static boolean onScreen(int[] point) {
		app.ui.container.ContainerView screen = LayoutFactory.getCachedPanel();
		return point[0] >= 0 && point[1] >= 0 && point[0] < screen.getW() && point[1] < screen.getHeight();
	}

	/** The screen point the widget maps to its point x, y (its own map from the screen's points, inverted). */
	private static int[] at(Widget widget, int x, int y) {
		int x0 = widget.computeParentHeight(0, 0), y0 = widget.resolveSize(0, 0);
		float sx = (widget.computeParentHeight(1000, 0) - x0) / 1000f, sy = (widget.resolveSize(0, 1000) - y0) / 1000f;
		return new int[] {Math.round((x - x0) / sx), Math.round((y - y0) / sy)};
	}

	/** Turns the mouse's wheel over the scrolled page holding the widget, as a user does, until the widget's middle shows in it. */
	private static void scrollTo(Widget widget) throws InterruptedException {
		Object scroller = widget.getParent();
		while (scroller instanceof Widget && !(scroller instanceof KineticScroller)) scroller = ((Widget) scroller).getParent();
		for (int i = 0; scroller instanceof KineticScroller && widget.getRoot() != null && i < 100; i++) {
			int y = widget.getHeight() / 2;
			for (Object w = widget; w != scroller; w = ((Widget) w).getParent()) y += ((Widget) w).getY();
			if (y >= 0 && y < ((Widget) scroller).getHeight()) return;
			int[] over = at((Widget) scroller, ((Widget) scroller).getW() / 2, ((Widget) scroller).getHeight() / 2);
			PlatformApplication program = (PlatformApplication) Gdx.app.getApplicationListener();
			Gdx.input.getInputProcessor().mouseMoved(Math.round(over[0] / program.gameLoop.getScaleX()), Math.round((over[1] + LayoutFactory.getCachedPanel().getInsetsTop()) / program.gameLoop.getScaleY()));
			Gdx.input.getInputProcessor().scrolled(y < 0 ? -1 : 1);
			Frames.frames(10);
		}
	}

	/** A pointer down and up at the point of the screen's panel, as the device gives it: a finger or a mouse's button. */
	public static void touch(int left, int top, boolean finger, int button) {
		PlatformApplication program = (PlatformApplication) Gdx.app.getApplicationListener();
		int x = Math.round(left / program.gameLoop.getScaleX());
		int y = Math.round((top + LayoutFactory.getCachedPanel().getInsetsTop()) / program.gameLoop.getScaleY());
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
		event.setSource(finger ? InputDevice.SOURCE_TOUCHSCREEN : InputDevice.SOURCE_MOUSE);
		((AndroidApp) program).activity.updateTouchInput(event); // the device's pointer: a finger or a mouse
		Gdx.input.getInputProcessor().touchDown(x, y, 0, button);
		Gdx.input.getInputProcessor().touchUp(x, y, 0, button);
	}

	/** Whether a page or list on the widget's screen still slides in (the menu's side list, say, over the page). */
	private static boolean sliding(Widget widget) {
		return Frames.find(widget.getRoot(), ZoomOverlayGroup.class, z -> z.zoomConfig.isRunning()) != null;
	}

	/** Whether the widget and all that hold it are visible. */
	public static boolean shown(Widget widget) {
		for (Object w = widget; w instanceof Widget; w = ((Widget) w).getParent()) {
			if (((Widget) w).getVisibility() != Visibility.VISIBLE) return false;
		}
		return true;
	}

	/** The same, and fails when a panel shown on top hides it (that panel takes every touch). */
	public static void tap(Widget widget) {
		try {
			Frames.until(() -> top() == null || inside(widget, top())); // a closed panel leaves on the next frame
		} catch (InterruptedException | AssertionError e) {
			throw new AssertionError("a panel on top takes the tap: " + texts(top()));
		}
		touch(widget);
	}

	private static boolean inside(Widget widget, Component panel) {
		for (Widget up = widget; up != null; up = up.getParent() instanceof Widget ? (Widget) up.getParent() : null) {
			if (up == panel || up.getParent() == panel) {
				return true;
			}
		}
		if (panel instanceof app.ui.container.ContainerView over && over.items.size() > 0) { // a panel shown over it (a dialog's own dialog) takes its touches
			return inside(widget, over.items.get(over.items.size() - 1));
		}
		return find(panel, Widget.class, w -> w == widget) != null;
	}

	/** Types the text into the field as a user does: a tap on it shows the app's keyboard, the keys go through the input processor (onto the field's text), then the keyboard's close key is tapped. */
	public static void type(Widget field, String text) throws Exception {
		type(field, 0, text);
	}

	/** The same in place of the field's text: the keyboard's backspace key, tapped as many times as it holds characters, erases it first. */
	public static void retype(TextEditor field, String text) throws Exception {
		type(field, field.getText().length(), text);
	}

	private static void type(Widget field, int erase, String text) throws Exception {
		until(() -> top() == null || inside(field, top())); // a closed panel leaves on the next frame
		int shown = shown();
		tap(field);
		until(() -> shown() > shown);
		for (int i = 0; i < erase; i++) {
			tap(find(top(), Widget.class, key -> key.getClass().getSimpleName().equals("KeyButton") && knob(key).getKeyCode() == KeyCode.BACKSPACE)); // the keyboard's backspace key
		}
		for (char c : text.toCharArray()) {
			Gdx.input.getInputProcessor().keyTyped(c);
		}
		tap(find(top(), Widget.class, Steps::closeKey));
		until(() -> shown() == shown);
	}

	/** Whether the widget is the app's keyboard's close key. */
	public static boolean closeKey(Widget key) {
		return key.getClass().getSimpleName().equals("KeyButton") && "CLOSE".equals(kind(key));
	}

	/** The kind of a key of the app's keyboard (its model, KeyboardLayouts.KeyButton, is the key's own). */
	public static String kind(Widget key) {
		return String.valueOf(knob(key).getKind());
	}

	private static app.input.KeyboardLayouts.KeyButton knob(Widget key) {
		try {
			java.lang.reflect.Field model = key.getClass().getDeclaredField("knob");
			model.setAccessible(true);
			return (app.input.KeyboardLayouts.KeyButton) model.get(key);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The device's Back key, pressed and let go. */
	public static void back() {
		Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
		Gdx.input.getInputProcessor().keyUp(Input.Keys.BACK);
	}

	/** Taps the first menu button under the widget whose click listener has the type, once it shows. */
	public static void tap(Component widget, Class<?> type) throws Exception {
		until(() -> find(widget, MenuButton.class, b -> type.isInstance(MenuButton.getClickListener(b))) != null);
		tap(find(find(widget, MenuButton.class, b -> type.isInstance(MenuButton.getClickListener(b))), Button.class));
	}

	/** Starts the app as toMenu does; the tutorial offer shown over the menu until a user turns it off is turned off (Ask Later) and ignored. */
	public static Running home() throws Exception {
		Running app = Running.start();
		if (!((UserSettings) (Object) App.get().getSettings()).isLoginHidden()) { // not yet turned off on this device
			until(() -> find(top(), Button.class, b -> b.getListener() instanceof IgnoreTutorialAction) != null);
			tap(find(top(), ToggleButton2.class));
			tap(find(top(), Button.class, b -> b.getListener() instanceof IgnoreTutorialAction));
		}
		until(() -> top() == null);
		return app;
	}

	/** Taps the current menu's side list item at the index (Back, the pages beside it) where it shows. */
	public static void item(int index) {
		Widget action = ((MainMenuScene) stack().top()).getActionMenu(), side = action;
		while (find(side, ZoomOverlayGroup.class, z -> z != action) == null) {
			side = (Widget) side.getParent(); // up to the column beside the page
		}
		ZoomOverlayGroup list = find(side, ZoomOverlayGroup.class, z -> z != action);
		int[] left = {index};
		tap(find(list.getChildAt(list.getChildCount() - 1), Button.class, b -> left[0]-- == 0));
	}

	/** The texts the widget and its children show. */
	public static String texts(Component widget) {
		StringBuilder all = new StringBuilder();
		for (String getter : new String[] {"getText", "getSource", "getLabel"}) {
			try {
				all.append(widget.getClass().getMethod(getter).invoke(widget)).append('\n');
			} catch (Exception | Error none) {
			}
		}
		for (int i = 0; widget != null && i < widget.getChildCount(); i++) {
			all.append(widget.getChildAt(i) == null ? "" : texts(widget.getChildAt(i)));
		}
		return all.toString();
	}
}
