package app.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.launch.MenuScreen;
import app.game.launch.MenuState;
import app.games.status.PlayMenu;
import app.ui.menu2.Button;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hub pages: from the started app's main menu, the single player page's Manage item leads to the saved games; its Back item leads back. */
@RunWith(RobolectricTestRunner.class)
public class SinglePlayerPageTest {

    @Test
    public void manageOpensSavedGamesAndBackReturnsToThePage() throws Exception {
        Steps.home();
        MenuState menu = (MenuState) Steps.stack().top();
        Steps.tap(Frames.find(Frames.find(Steps.page(), PlayMenu.class), Button.class)); // Single Player
        Frames.until(() -> menu.getNextState() instanceof SinglePlayerPage);
        MenuScreen page = menu.getNextState();

        assertEquals(2, page.getItemCount());
        Steps.item(1); // Manage
        MenuScreen saved = menu.getNextState();
        assertTrue(saved instanceof SavedGamesMenu);
        assertEquals("Manage", saved.getOwner().getTitle());

        Steps.item(0); // Back
        assertTrue(menu.getNextState() instanceof SinglePlayerPage);
        assertTrue(menu.getNextState().getOwner().getParentNode() instanceof ToolsPage.ToolsPageFactory);
    }
}
