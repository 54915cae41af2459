package app.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.launch.MenuScreen;
import app.locale.AppLocale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1 (hub pages): the single player page's Manage item leads to the saved games; its Back item leads back. */
@RunWith(RobolectricTestRunner.class)
public class SinglePlayerPageTest {

    @After
    public void removeHost() {
        MenuHost.remove();
    }

    @Test
    public void manageOpensSavedGamesAndBackReturnsToThePage() {
        AppLocale.setDefault(AppLocale.EN);
        SinglePlayerPage page = new SinglePlayerPage();
        MenuHost host = MenuHost.show(page);

        assertEquals(2, page.getItemCount());
        page.getItem(1).getAction().run();
        MenuScreen saved = host.getNextState();
        assertTrue(saved instanceof SavedGamesMenu);
        assertEquals("Manage", saved.getOwner().getTitle());

        saved.getItem(0).getAction().run();
        assertTrue(host.getNextState() instanceof SinglePlayerPage);
        assertTrue(host.getNextState().getOwner().getParentNode() instanceof ToolsPage.ToolsPageFactory);
    }
}
