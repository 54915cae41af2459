package app.ui.menu;

import static game.platform.Steps.menu;
import static game.platform.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.game.launch.MenuScreen;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** System pages: from the started app's main menu, Settings opens the settings menu, whose System item opens the system page under the same owner; its Back reopens the settings. */
@RunWith(RobolectricTestRunner.class)
public class SystemMenuTest {

    @Test
    public void systemItemOpensTheSystemPageAndBackReturns() throws Exception {
        Steps.home();
        Steps.item(1); // the tools page's Settings
        until(() -> menu() instanceof SystemMenu);
        MenuScreen settings = menu();
        assertEquals("Settings", settings.getOwner().getTitle());

        Steps.item(1); // System
        until(() -> menu() instanceof SystemPageMenu);
        MenuScreen system = menu();
        assertEquals("System", system.getOwner().getTitle());
        assertSame(settings.getOwner(), system.getOwner().getParentNode());

        Steps.item(0); // Back
        until(() -> menu() instanceof SystemMenu);
    }
}
