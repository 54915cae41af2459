package game.platform;

import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import standin.gl.StandInGL20;

/**
 * The start job, and the README's start command: the host creates MainActivity, the libGDX
 * listener runs frames on the stand-in GL, and the current screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsToFirstScreen() {
		// libGDX 1.9.10 has no natives for Arm; its own switch skips loading them
		GdxNativesLoader.disableNativesLoading = true;
		System.setProperty("crash.report.url", "http://127.0.0.1:9/");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Gdx.gl = Gdx.gl20 = new StandInGL20();
		ApplicationListener listener = activity.getApplicationListener();
		listener.create();
		for (int i = 0; i < 60; i++) {
			listener.render();
		}
		ScreenStack stack = (ScreenStack) ((PlatformApplication) listener).lifecycle;
		System.out.println("Current screen: " + stack.top());
		assertNotNull(stack.top());
	}
}
