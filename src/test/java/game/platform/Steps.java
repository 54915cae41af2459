package game.platform;

import static org.junit.Assert.assertEquals;

import app.App;
import app.chat.roster.UserManager;
import app.game.launch.MenuScreen;
import app.game.launch.MenuState;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.render.task.Action;
import app.scene.menu.MainMenuScene;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import java.util.function.BooleanSupplier;

/**
 * A user's steps in the started app (Started): frames run until something shows, the current
 * menu's page and the panels over it, widgets and buttons found where the screens put them.
 */
public final class Steps {

	private static Running run;

	private Steps() {
	}

	/** Starts the app and runs frames until the top-level menu shows. */
	public static Running toMenu() throws Exception {
		return run = Running.start();
	}

	public static ScreenStack stack() {
		return (ScreenStack) ((PlatformApplication) run.program).lifecycle;
	}

	/** The menu screen the menu scene shows. */
	public static MenuScreen menu() {
		return ((MenuState) stack().top()).getNextState();
	}

	/** The current menu screen's built page. */
	public static Widget page() {
		return MainActivityTest.page(((MainMenuScene) stack().top()).getActionMenu());
	}

	/** Runs frames until the condition holds (at most 30 seconds). */
	public static void until(BooleanSupplier done) throws Exception {
		run.runUntil(done);
	}

	/** A user signed up on another device (password "secret", email NAME@example.org); the name is made unique, as the server outlives a test. */
	public static String signUp(String prefix) throws Exception {
		return register(UserManager.fromServiceLocator(App.get().getNetwork().getEnvironment()), prefix);
	}

	/** A user signed up on another device logs in with the app's own user manager. */
	public static String signIn(String prefix) throws Exception {
		String name = signUp(prefix);
		Object[] outcome = new Object[1];
		App.get().getNetwork().getBaseManager().connectWithCredentials(new Action() {
			@Override public void onDone() { outcome[0] = "done"; }
			@Override public void onError(Exception e) { outcome[0] = e; }
		}, name, "secret", false, false);
		until(() -> outcome[0] != null);
		assertEquals("done", outcome[0]);
		return name;
	}

	static String register(UserManager users, String prefix) throws Exception {
		String name = prefix + System.nanoTime();
		Object[] outcome = new Object[1];
		users.register(new Action() {
			@Override public void onDone() { outcome[0] = "done"; }
			@Override public void onError(Exception e) { outcome[0] = e; }
		}, name, "secret", name + "@example.org");
		until(() -> outcome[0] != null);
		assertEquals("done", outcome[0]);
		return name;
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

	/** The first widget of the type in the tree. */
	public static <T> T find(Component widget, Class<T> type) {
		return Running.find(widget, type);
	}

	/** The button with a listener of the type in the tree. */
	public static Button button(Component widget, Class<?> listener) {
		if (widget instanceof Button && listener.isInstance(((Button) widget).getListener())) return (Button) widget;
		for (int i = 0; widget != null && i < widget.getChildCount(); i++) {
			Button found = button(widget.getChildAt(i), listener);
			if (found != null) return found;
		}
		return null;
	}

	/** Presses the button as a user does. */
	public static void press(Button button) {
		button.getListener().onPressChanged(false, true);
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
