package app.menu.marketing;

import static org.junit.Assert.assertNotNull;

import app.ui.menu.ModdingMenu;
import app.ui.menu2.Button;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu's map-downloads panel shows the loaded banner, and pressing it opens the modding menu. */
@RunWith(RobolectricTestRunner.class)
public class MarketingMenuPanelTest {

    @Test
    public void bannerContentBuildsAndClosesTheMenu() throws Exception {
        Steps.toMenu();
        MarketingMenuPanel panel = Frames.find(Steps.page(), MarketingMenuPanel.class);
        MarketingMenuPanel.MarketingMenuContent content = (MarketingMenuPanel.MarketingMenuContent) panel.host;
        assertNotNull(content.panel.getContent());

        Steps.press(Frames.find(content.getDelegate(), Button.class, b -> b.getListener() instanceof CloseAction)); // the banner
        Steps.until(() -> Steps.menu() instanceof ModdingMenu);
    }
}
