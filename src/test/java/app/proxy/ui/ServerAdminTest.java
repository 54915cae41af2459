package app.proxy.ui;

import static org.junit.Assert.assertEquals;

import app.bootstrap.request.BootRequest;
import game.platform.Frames;
import game.platform.Started;
import java.net.InetAddress;
import java.net.ServerSocket;
import net.elrara.HostPortList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server admin screens' source for one server (a BootRequest, as LoadingServerPage builds it)
 * pings it, in the started app: a live server is up, an unreachable one down, not an error (the
 * dashboard's reboot and log: ServerDashboardJobTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerAdminTest {

    @Test
    public void aLiveServerIsUpAndAnUnreachableOneDown() throws Exception {
        Started.start();
        String dead;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            dead = "127.0.0.1:" + closed.getLocalPort();
        }
        String base = System.getProperty("app.net.discoveryBase");
        BootRequest live = BootRequest.create("game", new HostPortList(base.substring("http://".length())));
        assertEquals(Boolean.TRUE, Frames.answer(live::observeFlag));
        // an unreachable server is "down", not an error
        assertEquals(Boolean.FALSE, Frames.answer(BootRequest.create("gone", new HostPortList(dead))::observeFlag));
    }
}
