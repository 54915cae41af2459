package app.font.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.advice.label.TextLabelLayout;
import app.ui.view.ViewModel;
import game.platform.Frames;

/**
 * The program's boot loads the skin's font, images, sounds and settings from the
 * app's "gui/" assets, and the screens' widgets take their style from the loaded skin.
 */
@RunWith(RobolectricTestRunner.class)
public class GuiSkinTest {

	@Test
	public void loadsSkinWhoseTitleStyleScreensUse() throws Exception {
		Frames.menu();
		GuiSkin skin = (GuiSkin) ViewModel.Holder.getInstance(); // the skin the boot loaded and made the screens' look
		// a title as screens build it: gfx_title.cnf names the large font and white text
		TextLabelLayout title = new TextLabelLayout(skin);
		assertSame(skin.fontLarge, title.font);
		assertEquals(0xFFFFFFFF, title.color);
	}
}
