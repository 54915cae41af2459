package app.net.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.api.docs.RotaEntry;
import app.api.docs.RotaList;
import app.chat.roster.UserManager;
import app.crypto.identity.Keyring;
import app.io.buffer.ControlAwareReader;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.net.http.HttpClient;
import app.render.task.Callback;
import java.net.InetAddress;
import java.net.ServerSocket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.server.GameServer;

/** Job 2: text over HTTP, and a call block over a discovery entry's failover connector, to the stand-in; a dead port's failure reaches the callback. */
public class TransportTest {
    GameServer server;
    int dead;

    @Before
    public void start() throws Exception {
        server = new GameServer().start();
        NetHost.install();
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            dead = closed.getLocalPort();
        }
    }

    @After
    public void stop() {
        server.stop();
        ClockHost.remove();
    }

    static final class Reply extends Callback<String> implements ConnectionHandle.ConnectionCallback {
        Object value;
        Exception error;

        @Override
        public void onSuccess(String v) {
            value = v;
        }

        @Override
        public void onResult(ControlAwareReader rdr, int conn) {
            value = conn + ":" + rdr.readFlag();
        }

        @Override
        public void onError(Exception e) {
            error = e;
        }
    }

    /** A guest login block, opened as DbClient opens one: index, keyring (none), read-only flag, opcode. */
    static Reply guestLogin(RotaEntry users, int index) {
        ConnectionHandle.PendingConnection call = new ConnectionHandle(users.open("user"), index).begin(null);
        Keyring.adapter.writeValue(call, null);
        call.setReadOnly(false);
        call.writeByte((byte) 0x2A);
        Reply reply = new Reply();
        call.send(reply);
        return reply;
    }

    @Test
    public void textAndCallBlocksReachTheServerAndADeadPortFails() {
        Reply ping = new Reply();
        HttpClient.send(ping, server.getBase() + "/run-ping");
        assertEquals("OK", ping.value);
        Reply refused = new Reply();
        HttpClient.send(refused, "http://127.0.0.1:" + dead + "/run-ping");
        assertNull(refused.value);
        assertNotNull(refused.error);

        RotaList rota = RotaList.parse(server.discovery());
        Reply login = guestLogin(rota.get(UserManager.USER_KEY), 5);
        assertNull(login.error);
        assertEquals("5:true", login.value); // the reply names the call's index

        String port = server.getBase().substring(server.getBase().lastIndexOf(':'));
        Reply lost = guestLogin(RotaList.parse(server.discovery().replace(port, ":" + dead)).get(UserManager.USER_KEY), 5);
        assertNull(lost.value);
        assertNotNull(lost.error);
    }
}
