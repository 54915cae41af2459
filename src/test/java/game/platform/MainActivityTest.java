package game.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.game.launch.MenuScreen;
import app.game.launch.MenuState;
import app.game.launch.StateBoot;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.scene.menu.MainMenuScene;
import app.ui.container.Widget;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.menu.VisibilityToggleItem;
import app.ui.menu2.TextCaption;

/**
 * The start job, and the README's start command: the host creates MainActivity, the libGDX
 * listener runs frames on the stand-in GL, discovery reaches the stand-in game server on loopback,
 * and the program's log and its current screen are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsToFirstScreen() throws Exception {
		ShadowLog.stream = System.out;
		System.setProperty("crash.report.url", "http://127.0.0.1:9/");
		MainActivity activity = Started.start();
		ApplicationListener listener = activity.getApplicationListener();
		PlatformApplication app = (PlatformApplication) listener;
		ScreenStack stack = (ScreenStack) app.lifecycle;
		// frames run until the launcher has loaded discovery and pushed its first screen
		Frames.until(() -> stack.top() != null);
		System.out.println("Current screen: " + stack.top());
		assertNotNull(stack.top());
		// the boot state loads on the app's own thread, then goes on to the top-level menu
		assertTrue(((StateBoot) stack.top()).started);
		Frames.until(() -> !(stack.top() instanceof StateBoot));
		System.out.println("Current screen: " + stack.top());
		assertTrue(stack.top() instanceof MenuState);
		MenuScreen menu = ((MenuState) stack.top()).getNextState();
		System.out.println("Menu: " + menu.getClass().getSimpleName());
		for (MenuScreen.MenuItem item : menu.items) {
			System.out.println("  [" + item.label + "]");
		}
		// the menu's own page, as the menu scene built it beside the side list
		Widget page = page(((MainMenuScene) stack.top()).getActionMenu());
		assertTrue(page.getChildCount() > 0);
		entries(page);
		// its title: the app's name, as the signed package gives it
		assertEquals(activity.getString(activity.getResources().getIdentifier("app_name", "string", activity.getPackageName())),
				((TextCaption) page.getChildAt(0)).getText().toString());
		assertNull(app.crashReport);
	}

	/** The column the menu scene builds the current menu screen's page into (the last built, while the old one slides out). */
	public static SplitFlowLayout page(Widget widget) {
		for (int i = widget.getChildCount() - 1; i >= 0 && !(widget instanceof SplitFlowLayout); i--) {
			SplitFlowLayout page = page(widget.getChildAt(i));
			if (page != null) return page;
		}
		return widget instanceof SplitFlowLayout ? (SplitFlowLayout) widget : null;
	}

	/** Prints a page's entries, looking through the layouts they sit in. */
	public static void entries(Widget widget) {
		for (int i = 0; i < widget.getChildCount(); i++) {
			Widget entry = widget.getChildAt(i);
			if (entry.getClass().getName().matches("app\\.(ui\\.)?layouts?\\..*") || entry instanceof VisibilityToggleItem) {
				entries(entry);
			} else {
				System.out.println("  <" + entry.getClass().getSimpleName() + (entry instanceof TextCaption ? ": " + ((TextCaption) entry).getText() : "") + ">");
			}
		}
	}
}
