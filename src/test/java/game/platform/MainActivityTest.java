package game.platform;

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
		ApplicationListener listener = Started.start().getApplicationListener();
		PlatformApplication app = (PlatformApplication) listener;
		ScreenStack stack = (ScreenStack) app.lifecycle;
		// frames run until the launcher has loaded discovery and pushed its first screen
		for (long end = System.currentTimeMillis() + 30000; stack.top() == null && System.currentTimeMillis() < end; ) {
			listener.render();
			Thread.sleep(10);
		}
		System.out.println("Current screen: " + stack.top());
		assertNotNull(stack.top());
		// the boot state loads on the app's own thread, then goes on to the top-level menu
		assertTrue(((StateBoot) stack.top()).started);
		for (long end = System.currentTimeMillis() + 30000; stack.top() instanceof StateBoot && System.currentTimeMillis() < end; ) {
			listener.render();
			Thread.sleep(10);
		}
		System.out.println("Current screen: " + stack.top());
		assertTrue(stack.top() instanceof MenuState);
		MenuScreen menu = ((MenuState) stack.top()).getNextState();
		System.out.println("Menu: " + menu.getClass().getSimpleName());
		for (MenuScreen.MenuItem item : menu.items) {
			System.out.println("  [" + item.label + "]");
		}
		assertNull(app.crashReport);
	}
}
