package game.platform;

import app.game.launch.MenuScreen;
import app.game.launch.MenuState;
import app.games.status.MultiplayerPage;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.scene.menu.MainMenuScene;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu.MultiplayerMenu;
import app.ui.menu2.Button;
import com.badlogic.gdx.Gdx;
import java.util.function.BooleanSupplier;

/**
 * A user's steps in the started app (Started): frames run until something shows, the current
 * menu's page and the panels over it, widgets and buttons found where the screens put them.
 */
public final class Steps {

	private Steps() {
	}

	/** Starts the app and runs frames until the top-level menu shows. */
	public static Running toMenu() throws Exception {
		return Running.start();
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

	/** Runs frames until the condition holds (at most 30 seconds). */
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
