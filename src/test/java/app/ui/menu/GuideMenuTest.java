package app.ui.menu;

import static game.platform.Steps.menu;
import static game.platform.Steps.page;
import static game.platform.Steps.texts;
import static game.platform.Steps.until;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.nav.AppContext;
import app.platform.PlatformApplication;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The side list's Guide from the started app: the guide builds and shows the game's manual, up to its appendix's copyright line; its Credits show. */
@RunWith(RobolectricTestRunner.class)
public class GuideMenuTest {

	@Test
	public void theGuideShowsTheManual() throws Exception {
		PlatformApplication app = (PlatformApplication) Steps.home().program;
		Steps.item(2); // Guide
		until(() -> menu() instanceof GuideMenu);
		until(() -> texts(page()).contains("Game Manual") || app.crashReport != null);
		assertNull(app.crashReport);
		assertTrue(texts(page()).contains("Copyright"));
	}

	/** The Guide's Credits: the credits page draws, its copyrights ending in the build's revision (its version line). */
	@Test
	public void theCreditsShowTheBuildsRevision() throws Exception {
		PlatformApplication app = (PlatformApplication) Steps.home().program;
		Steps.item(2); // Guide
		until(() -> menu() instanceof GuideMenu);
		Steps.item(menu().getItemCount() - 1); // Credits
		until(() -> menu() instanceof CreditsMenu);
		String revision = AppContext.get().buildConfig().getVersionString();
		until(() -> texts(page()).contains(revision) || app.crashReport != null);
		assertNull(app.crashReport);
	}
}
