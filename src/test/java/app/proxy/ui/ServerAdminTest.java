package app.proxy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * Job 6: the server admin screens' source for one server (a BootRequest, as LoadingServerPage and
 * the reboot and log callbacks build it) pings it, has it reboot and asks for its log, in the started app.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerAdminTest {

    @Test
    public void aServerIsPingedRebootedAndAskedForItsLog() throws Exception {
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

        Frames.done(live::removeCallback); // as RebootAction asks
        assertTrue(Frames.<String>answer(live::observeName).contains(" 60\n")); // as LogDownloadAction asks: the server's log, the reboot among its calls
    }
}
