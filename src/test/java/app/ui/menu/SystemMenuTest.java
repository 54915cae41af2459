package app.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.game.launch.MenuScreen;
import app.locale.AppLocale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4 (system pages): the settings menu's System item opens the system page under the same owner, whose Back reopens the settings. */
@RunWith(RobolectricTestRunner.class)
public class SystemMenuTest {

    @After
    public void removeHost() {
        MenuHost.remove();
    }

    @Test
    public void systemItemOpensTheSystemPageAndBackReturns() {
        AppLocale.setDefault(AppLocale.EN);
        SystemMenu settings = new SystemMenu();
        MenuHost host = MenuHost.show(settings);
        assertEquals("Settings", settings.getOwner().getTitle());

        settings.getItem(1).getAction().run();
        MenuScreen system = host.getNextState();
        assertTrue(system instanceof SystemPageMenu);
        assertEquals("System", system.getOwner().getTitle());
        assertSame(settings.getOwner(), system.getOwner().getParentNode());

        system.getItem(0).getAction().run();
        assertTrue(host.getNextState() instanceof SystemMenu);
    }
}
