package app.proxy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.bootstrap.request.BootRequest;
import app.ui.state.Visibility;
import app.ui.view.ViewModel;
import app.ui.widget.wrapper.WrapperHost;
import com.badlogic.gdx.Gdx;
import net.elrara.HostPortList;
import game.platform.Frames;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the dashboard's page for one server shows it, and its reboot button has the server reboot. */
@RunWith(RobolectricTestRunner.class)
public class ServerPageTest {

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void theServerPageShowsItsServerAndReboots() throws Exception {
        Frames.menu();
        String host = System.getProperty("app.net.discoveryBase").substring("http://".length());
        // as LoadingServerPage and ProxyRoomsLoadCallback open a server's page
        ServerControlPage page = new ServerControlPage(
                (ServerControlPage.ServerControlPageBase) WrapperHost.defaultCache.obtain(ServerControlPage.ServerControlPageBase.TYPE_KEY),
                BootRequest.create("game", new HostPortList(host)));
        ServerControlPage.ServerControlPageImpl shown = (ServerControlPage.ServerControlPageImpl) page.getWrapper();
        assertEquals("game", shown.nameLabel.getText().toString());
        assertEquals("127.0.0.1\n", shown.logsLabel.getText().toString());

        UptimeVisibilityUpdater rows = (UptimeVisibilityUpdater) shown.uptimeRow;
        new RebootAction(shown, rows.timestamps).onClick(); // what the page's reboot button runs
        for (long end = System.currentTimeMillis() + 10000; rows.timestamps[0] == Long.MIN_VALUE && System.currentTimeMillis() < end; ) {
            Gdx.app.getApplicationListener().render();
            Thread.sleep(10);
        }
        assertTrue(rows.timestamps[0] > Long.MIN_VALUE); // the server acknowledged the reboot
        rows.tick(null);
        assertEquals(Visibility.INVISIBLE_GONE, shown.rebootRow.getVisibility());
        assertEquals(Visibility.VISIBLE, shown.controlRow.getVisibility());
    }
}
