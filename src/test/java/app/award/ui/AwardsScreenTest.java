package app.award.ui;

import static game.platform.Frames.find;
import static game.platform.Steps.page;
import static game.platform.Steps.press;
import static game.platform.Steps.shown;
import static game.platform.Steps.top;
import static game.platform.Steps.until;
import static org.junit.Assert.assertNull;

import app.platform.PlatformApplication;
import app.ui.control.CheckBox;
import app.ui.menu2.Button;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signed out, the Multiplayer page's Awards... opens the awards dialog, which loads the awards given out (its add-award row is for root accounts). */
@RunWith(RobolectricTestRunner.class)
public class AwardsScreenTest {

	@Test
	public void signedOutTheAwardsDialogOpens() throws Exception {
		PlatformApplication app = (PlatformApplication) Steps.toMenu().program;
		Steps.toMultiplayer();
		int before = shown();
		press(find(find(page(), AwardsPage.class), Button.class, b -> b.getListener() instanceof AwardsClickAction));
		until(() -> shown() > before && find(((CheckBox) top()).getLayer(), AwardController.class) != null);
		assertNull(app.crashReport);
	}
}
