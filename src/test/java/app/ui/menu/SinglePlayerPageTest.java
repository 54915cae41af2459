package app.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.launch.MenuScreen;
import app.game.launch.MenuState;
import app.games.status.PlayMenu;
import app.scene.menu.MainMenuScene;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import game.platform.Frames;
import game.platform.MainActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1 (hub pages): from the started app's main menu, the single player page's Manage item leads to the saved games; its Back item leads back. */
@RunWith(RobolectricTestRunner.class)
public class SinglePlayerPageTest {

    @Test
    public void manageOpensSavedGamesAndBackReturnsToThePage() throws Exception {
        MenuState menu = Frames.menu();
        Widget tools = MainActivityTest.page(((MainMenuScene) menu).getActionMenu());
        Button singlePlayer = Frames.find(Frames.find(tools, PlayMenu.class, p -> true), Button.class, b -> true);
        singlePlayer.getListener().onPressChanged(false, true);
        Frames.until(() -> menu.getNextState() instanceof SinglePlayerPage);
        MenuScreen page = menu.getNextState();

        assertEquals(2, page.getItemCount());
        page.getItem(1).getAction().run();
        MenuScreen saved = menu.getNextState();
        assertTrue(saved instanceof SavedGamesMenu);
        assertEquals("Manage", saved.getOwner().getTitle());

        saved.getItem(0).getAction().run();
        assertTrue(menu.getNextState() instanceof SinglePlayerPage);
        assertTrue(menu.getNextState().getOwner().getParentNode() instanceof ToolsPage.ToolsPageFactory);
    }
}
