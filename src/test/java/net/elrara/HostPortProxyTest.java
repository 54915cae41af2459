package net.elrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import game.platform.Frames;
import game.platform.Started;
import java.net.InetAddress;
import java.net.ServerSocket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Host/port lists, proxies as the settings keep them, and the started app's external IP look-up. */
@RunWith(RobolectricTestRunner.class)
public class HostPortProxyTest {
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

    @Test
    public void anIpv6HostOnPort80KeepsItsBracketsInTheUrl() {
        assertEquals("http://[::1]", new HostPort("::1", 80).getUrl());
    }

    @Test
    public void aProxyOfAnUnknownSchemeReadsAsNone() {
        assertNull(Proxy2.parse("http://127.0.0.1:3128"));
    }

    @Test
    public void externalIpLookUpPassesADeadHostAndFailsWhenAllAre() throws Exception {
        Started.start();
        String[] places = ExternalIpUtil.SERVICE_URLS.clone();
        String dead;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            dead = "http://127.0.0.1:" + closed.getLocalPort() + "/remote.html";
        }
        try {
            // the look-up places point at loopback: a dead port, then the stand-in
            java.util.Arrays.fill(ExternalIpUtil.SERVICE_URLS, dead);
            ExternalIpUtil.SERVICE_URLS[1] = System.getProperty("app.net.discoveryBase") + "/remote.html";
            assertEquals("127.0.0.1", Frames.answer(ExternalIpUtil::queryExternalIp));

            ExternalIpUtil.SERVICE_URLS[1] = dead;
            assertNotNull(Frames.error(ExternalIpUtil::queryExternalIp));
        } finally {
            System.arraycopy(places, 0, ExternalIpUtil.SERVICE_URLS, 0, places.length);
        }
    }
}
