package ai.runner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.audio.SoundBank;
import app.game.dialog.PlayAssets;
import app.game.launch.GameResource;
import app.loader2.Loader;
import game.platform.Frames;
import game.platform.Started;

/**
 * The boot's background load (StartupHandler, AssetPreloader)
 * reads the turn screen's images, sounds and xui_custom settings from the app's own files, and
 * the turn screen's resources stand ready for a loaded game. (Opening GameScreen itself still
 * needs a pack's world content and two widget factories: see the report.)
 */
@RunWith(RobolectricTestRunner.class)
public class AssetPreloaderTest {

	@Test
	public void theTurnScreensAssetsLoadFromTheAppsFiles() throws Exception {
		Started.start();
		Frames.until(() -> Loader.ready != null, 60);
		assertEquals("load error: " + Loader.error, Boolean.TRUE, Loader.ready);
		assertNotNull(GameResource.ResourceRegistry.find(PlayAssets.type));
		// the first GUI image handed on, user/mod_image_gui_panel_dialogue.png
		assertNotNull(SoundBank.texture1);
	}
}
