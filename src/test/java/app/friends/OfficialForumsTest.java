package app.friends;

import static game.platform.Frames.find;
import static game.platform.Steps.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tools page's Official Forums link from the started app: pressed, it hands the forums address (the maker's setting) to the device's browser. */
@RunWith(RobolectricTestRunner.class)
public class OfficialForumsTest {

	@Test
	public void theLinkOpensTheForumsInTheBrowser() throws Exception {
		System.setProperty("catalog.talk", "http://127.0.0.1:9/forums");
		Steps.home();
		// the device's browser
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);

		tap(find(page(), OfficialForumsScreen.class));
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://127.0.0.1:9/forums", opened.getDataString());
	}

	/** Taps the link where its text shows (the line's middle height). */
	public static void tap(OfficialForumsScreen forums) {
		int x = 0;
		while (x < forums.getWidth() && forums.getRenderer().formatRange(x, forums.getHeight() / 2) == null) x++; // the pointer over the link
		Steps.touch(forums, x, forums.getHeight() / 2);
	}
}
