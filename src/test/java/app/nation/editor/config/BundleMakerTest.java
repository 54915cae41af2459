package app.nation.editor.config;

import static game.platform.Frames.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ai.runner.ui.NationEditorPanel;
import app.game.launch.MenuState;
import app.loader2.Loader;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.scene.menu.MainMenuScene;
import app.ui.container.Widget;
import app.ui.control.RadioGroup;
import app.ui.layouts.LayoutFactory;
import app.ui.menu.CustomizeMenu;
import app.ui.menu.ModdingMenu;
import app.ui.menu2.Button;
import app.ui.menu2.LinkLabel;
import app.view.container.ContainerView;
import game.platform.Frames;
import game.platform.MainActivityTest;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Scenario editor job on this Android program: Modding → Customize → Bundle Maker... asks for the
 * editor, which the program loads on desktop devices only (EditorHud.install registers its HUD
 * there); here the editor guard shows its "only supported on Desktop" notice and no editor opens.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleMakerTest {

	@Test
	public void theBundleMakerSaysTheEditorIsForDesktops() throws Exception {
		PlatformApplication app = (PlatformApplication) Steps.home().program;
		ScreenStack stack = Steps.stack();
		Steps.until(() -> Loader.ready != null);
		MenuState menu = (MenuState) stack.top();
		Steps.item(0); // the side list's Modding
		assertTrue(menu.getNextState() instanceof ModdingMenu);
		Steps.item(2); // Customize
		assertTrue(menu.getNextState() instanceof CustomizeMenu);
		ContainerView screen = LayoutFactory.getCachedPanel();
		int shown = screen.items.size();
		Widget page = MainActivityTest.page(((MainMenuScene) stack.top()).getActionMenu());
		Steps.tap(find(page, Button.class)); // Bundle Maker...
		Frames.until(() -> screen.items.size() != shown);
		RadioGroup notice = (RadioGroup) screen.items.get(screen.items.size() - 1);
		assertTrue(((LinkLabel) find(notice.getLayer(), LinkLabel.class)).getSource().toString().contains("only supported on Desktop"));
		for (int i = 0; i < 20; i++, Thread.sleep(10)) app.render();
		assertFalse(stack.top() instanceof NationEditorPanel);
	}
}
