package app.net.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.api.docs.RotaEntry;
import app.chat.roster.UserManager;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Keyring;
import app.io.buffer.ControlAwareReader;
import app.net.http.HttpClient;
import game.platform.Frames;
import java.net.InetAddress;
import java.net.ServerSocket;
import net.elrara.HostPortList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.GameServer;

/** Text over HTTP, and a call block over a discovery entry's failover connector, from the started app to the stand-in; a dead port's failure reaches the callback. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {

    static final class Reply implements ConnectionHandle.ConnectionCallback {
        volatile Object value;
        volatile Exception error;
        volatile Thread thread;

        @Override
        public void onResult(ControlAwareReader rdr, int conn) {
            value = conn + ":" + rdr.readFlag();
            thread = Thread.currentThread();
        }

        @Override
        public void onError(Exception e) {
            error = e;
        }
    }

    /** A guest login block, opened as DbClient opens one: index, keyring (none), read-only flag, opcode. */
    static Reply guestLogin(RotaEntry users, int index) throws InterruptedException {
        ConnectionHandle.PendingConnection call = new ConnectionHandle(users.open("user"), index).begin(null);
        Keyring.adapter.writeValue(call, null);
        call.setReadOnly(false);
        call.writeByte((byte) 0x2A);
        Reply reply = new Reply();
        call.send(reply);
        Frames.until(() -> reply.value != null || reply.error != null);
        return reply;
    }

    @Test
    public void textAndCallBlocksReachTheServerAndADeadPortFails() throws Exception {
        RotaEntry users = Frames.online().getNetwork().getEnvironment().peekDiscovery().get(UserManager.USER_KEY);
        int dead;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            dead = closed.getLocalPort();
        }
        assertEquals("OK", Frames.answer(c -> HttpClient.send(c, System.getProperty("app.net.discoveryBase") + "/run-ping")));
        assertNotNull(Frames.error(c -> HttpClient.send(c, "http://127.0.0.1:" + dead + "/run-ping")));

        Reply login = guestLogin(users, 5);
        assertNull(login.error);
        assertEquals("5:true", login.value); // the reply names the call's index
        assertSame(Thread.currentThread(), login.thread); // read on the render loop, where the screens it feeds are built

        Reply lost = guestLogin(new RotaEntry(UserManager.USER_KEY, DateFormatter.DEFAULT, new HostPortList("127.0.0.1:" + dead), GameServer.SALT), 5);
        assertNull(lost.value);
        assertNotNull(lost.error);
    }
}
