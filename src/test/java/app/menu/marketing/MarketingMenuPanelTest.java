package app.menu.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.App;
import app.font.load.SkinHost;
import app.render.task.Action;
import app.ui.layouts.LayoutFactory;
import app.ui.view.ViewModel;
import com.badlogic.gdx.Gdx;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launch job 6: the loaded banner becomes the map-downloads menu's content, and its close reaches the closer. */
@RunWith(RobolectricTestRunner.class)
public class MarketingMenuPanelTest {

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void bannerContentBuildsAndClosesTheMenu() throws Exception {
        LayoutFactory.setActivePanel(SkinHost.load());
        final Object[] result = new Object[1];
        MarketingHolder.MarketingHandle.installDefault(new Action() {
            public void onDone() {
                result[0] = Boolean.TRUE;
            }

            public void onError(Exception err) {
                result[0] = err;
            }
        });
        for (long end = System.currentTimeMillis() + 30000; result[0] == null && System.currentTimeMillis() < end; ) {
            Gdx.app.getApplicationListener().render();
            Thread.sleep(10);
        }
        assertTrue("banner: " + result[0], Boolean.TRUE.equals(result[0]));

        final int[] closed = new int[1];
        MarketingMenuPanel panel = MarketingMenuPanel.create(App.get(), () -> closed[0]++);
        MarketingMenuPanel.MarketingMenuContent content = (MarketingMenuPanel.MarketingMenuContent) panel.host;
        assertNotNull(content.panel.getContent());
        content.listener.onClose();
        assertEquals(1, closed[0]);
    }
}
