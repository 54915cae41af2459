package app.scene;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.game.launch.MenuState;
import app.loader2.Loader2;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.render.task.Action;
import app.scene.loading.LoadingAssets;
import app.scene.menu.MenuAssets;
import com.badlogic.gdx.ApplicationListener;
import game.platform.Frames;
import game.platform.Started;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The loading and main-menu scenes load their images and publish them as resources. */
@RunWith(RobolectricTestRunner.class)
public class SceneAssetsTest {

    @Test
    public void loadingAndMenuScenesPublishTheirTextures() throws Exception {
        ApplicationListener listener = Started.start().getApplicationListener();
        // the boot loads the settings (animation on or off) before the menu state shows
        ScreenStack stack = (ScreenStack) ((PlatformApplication) listener).lifecycle;
        Frames.until(() -> stack.top() instanceof MenuState);
        Loader2.RootLoader root = Loader2.RootLoader.createRoot();
        LoadingAssets.loadAssets(root.createChild());
        MenuAssets.loadAssets(root.createChild());
        final Object[] result = new Object[1];
        root.attachCallDone(new Action() {
            public void onDone() {
                result[0] = Boolean.TRUE;
            }

            public void onError(Exception err) {
                result[0] = err;
            }
        });
        Frames.until(() -> result[0] != null);
        assertTrue("load: " + result[0], Boolean.TRUE.equals(result[0]));

        LoadingAssets loading = (LoadingAssets) (Object) app.game.launch.GameResource.ResourceRegistry.find(LoadingAssets.TYPE);
        assertNotNull(loading.getTexture());
        MenuAssets menu = (MenuAssets) (Object) app.game.launch.GameResource.ResourceRegistry.find(MenuAssets.TYPE);
        assertNotNull(menu.getCloud());
        assertNotNull(menu.getGround());
        assertNotNull(menu.getPanelMain());
        assertNotNull(menu.getPanelSide());
        assertNotNull(menu.getBranch());
        // the brand image loaded, so the brand view wraps it rather than the default style
        assertTrue(menu.getBrandView() instanceof app.ui.layout2.RotatedWrapper);
    }
}
