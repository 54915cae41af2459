package app.proxy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.bootstrap.request.BootRequest;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.render.task.Action;
import app.render.task.Callback;
import java.net.InetAddress;
import java.net.ServerSocket;
import net.elrara.HostPortList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.server.GameServer;

/**
 * Job 6: the server admin screens' source for one server (a BootRequest, as LoadingServerPage and
 * the reboot and log callbacks build it) pings it, has it reboot and asks for its log.
 */
public class ServerAdminTest {
    GameServer server;

    @Before
    public void start() throws Exception {
        server = new GameServer().start();
        NetHost.install();
    }

    @After
    public void stop() {
        server.stop();
        ClockHost.remove();
    }

    static final class Result<T> extends Callback<T> {
        T value;
        Exception error;
        boolean done;

        @Override
        public void onSuccess(T v) {
            value = v;
        }

        @Override
        public void onError(Exception e) {
            error = e;
        }

        Action asAction() {
            return new Action() {
                @Override
                public void onDone() {
                    done = true;
                }

                @Override
                public void onError(Exception e) {
                    error = e;
                }
            };
        }
    }

    @Test
    public void aServerIsPingedRebootedAndAskedForItsLog() throws Exception {
        String dead;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            dead = "127.0.0.1:" + closed.getLocalPort();
        }
        BootRequest live = BootRequest.create("game", new HostPortList(server.getBase().substring("http://".length())));
        Result<Boolean> up = new Result<>();
        live.observeFlag(up);
        assertEquals(Boolean.TRUE, up.value);
        Result<Boolean> down = new Result<>();
        BootRequest.create("gone", new HostPortList(dead)).observeFlag(down);
        assertEquals(Boolean.FALSE, down.value); // an unreachable server is "down", not an error
        assertNull(down.error);

        Result<Object> reboot = new Result<>(); // as RebootAction asks
        live.removeCallback(reboot.asAction());
        assertNull(reboot.error);
        assertTrue(reboot.done);

        Result<String> log = new Result<>(); // as LogDownloadAction asks: the address of the server's log
        live.observeName(log);
        assertNull(log.error);
        assertEquals(server.getBase() + "/server.log", log.value);
    }
}
