package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.App;
import app.map.download.ViewSettings;
import app.ui.menu2.ToggleButton2;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu dialog in the started app: the Android display cannot change its mode, so no fullscreen toggle is offered. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuDialogTest {

	@Test
	public void aDisplayWithoutModeChangesGetsNoFullscreenToggle() throws Exception {
		Frames.menu();
		MainMenuDialog.MainMenuDialogContent menu =
				(MainMenuDialog.MainMenuDialogContent) new MainMenuDialog((ViewSettings) App.get().getSettings()).getHost();

		assertNull(Frames.find(menu.getDelegate(), ToggleButton2.class, t -> true));
		assertEquals(0, menu.getDelegate().getChildCount());
	}
}
