package net.elrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.nav.ClockHost;
import app.nav.NetHost;
import app.render.task.Callback;
import java.net.InetAddress;
import java.net.ServerSocket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.server.GameServer;

/** Job 7: host/port lists, proxies as the settings keep them, and the external IP look-up. */
public class HostPortProxyTest {
    @Before
    public void install() {
        NetHost.install();
    }

    @After
    public void remove() {
        ClockHost.remove();
    }

    @Test
    public void hostListsAndSavedProxiesReadBack() {
        // as RotaList and the server pages build them: no port is 80 (443 for https), IPv6 keeps its brackets
        HostPortList hosts = new HostPortList("127.0.0.1:8081", "[::1]:8082", "www.game.example", "https://game.example");
        assertEquals("http://127.0.0.1:8081", hosts.get(0).getUrl());
        assertEquals("::1", hosts.get(1).getHost());
        assertEquals("http://[::1]:8082", hosts.get(1).getUrl());
        assertEquals("http://www.game.example", hosts.get(2).getUrl());
        assertEquals("https://game.example", hosts.get(3).getUrl());
        assertEquals(hosts, HostPortList.adapter.readValue(HostPortList.adapter.toBytes(hosts)));

        // Preferences2 saves a proxy as toUrl() and reads it with parse; a bad one reads as none
        Proxy2 socks = Proxy2.create(Proxy2.ProxyType.SOCK, "127.0.0.1", 1080);
        assertEquals(socks, Proxy2.parse(socks.toUrl()));
        assertEquals(Proxy2.ProxyType.HTTP, Proxy2.parse("proxy://127.0.0.1:3128").getType());
        assertNull(Proxy2.parse("127.0.0.1"));
        assertEquals(ProxyMode.PROXY_AUTO, ProxyMode.fromKey("proxy-auto", ProxyMode.PROXY_NONE));
        assertEquals(ProxyMode.PROXY_NONE, ProxyMode.fromKey(null, ProxyMode.PROXY_NONE));
    }

    static final class Result extends Callback<String> {
        String value;
        Exception error;

        @Override
        public void onSuccess(String v) {
            value = v;
        }

        @Override
        public void onError(Exception e) {
            error = e;
        }
    }

    @Test
    public void externalIpLookUpPassesADeadHostAndFailsWhenAllAre() throws Exception {
        GameServer server = new GameServer().start();
        String[] places = ExternalIpUtil.SERVICE_URLS.clone();
        String dead;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            dead = "http://127.0.0.1:" + closed.getLocalPort() + "/remote.html";
        }
        try {
            // the look-up places point at loopback: a dead port, then the stand-in
            java.util.Arrays.fill(ExternalIpUtil.SERVICE_URLS, dead);
            ExternalIpUtil.SERVICE_URLS[1] = server.getBase() + "/remote.html";
            Result found = new Result();
            ExternalIpUtil.queryExternalIp(found);
            assertEquals("127.0.0.1", found.value);

            ExternalIpUtil.SERVICE_URLS[1] = dead;
            Result none = new Result();
            ExternalIpUtil.queryExternalIp(none);
            assertNotNull(none.error);
        } finally {
            System.arraycopy(places, 0, ExternalIpUtil.SERVICE_URLS, 0, places.length);
            server.stop();
        }
    }
}
