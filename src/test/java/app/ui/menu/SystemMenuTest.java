package app.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.game.launch.MenuScreen;
import app.game.launch.MenuState;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4 (system pages): from the started app's main menu, Settings opens the settings menu, whose System item opens the system page under the same owner; its Back reopens the settings. */
@RunWith(RobolectricTestRunner.class)
public class SystemMenuTest {

    @Test
    public void systemItemOpensTheSystemPageAndBackReturns() throws Exception {
        MenuState menu = Frames.menu();
        menu.getNextState().getItem(1).getAction().run(); // the tools page's Settings
        MenuScreen settings = menu.getNextState();
        assertTrue(settings instanceof SystemMenu);
        assertEquals("Settings", settings.getOwner().getTitle());

        settings.getItem(1).getAction().run();
        MenuScreen system = menu.getNextState();
        assertTrue(system instanceof SystemPageMenu);
        assertEquals("System", system.getOwner().getTitle());
        assertSame(settings.getOwner(), system.getOwner().getParentNode());

        system.getItem(0).getAction().run();
        assertTrue(menu.getNextState() instanceof SystemMenu);
    }
}
