package app.api.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.betting.offer.BitSettings;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.network.managers.NetworkContext;
import app.render.task.Action;
import app.tutor.codes.CodeKeys;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.server.GameServer;

/** Job 1: the client reads the stand-in's discovery file and opens each service it lists. */
public class DiscoveryJobTest {
    GameServer server;

    @Before
    public void start() throws Exception {
        server = new GameServer().start();
        System.setProperty("app.net.discoveryBase", server.getBase());
        NetHost.install();
    }

    @After
    public void stop() {
        System.clearProperty("app.net.discoveryBase");
        server.stop();
        ClockHost.remove();
    }

    @Test
    public void discoveryFromTheServerOpensEveryListedService() throws Exception {
        // the label is the sale service's public key: here a tiny one (modulus 5, exponent 3)
        NetworkContext<Object> network = new NetworkContext<>(
                DiscoveryHolder.create(FileDiscoveryLoader.createDefault()), "rsa2048p_AAEFAw==", null, BitSettings.EMPTY);
        final CountDownLatch done = new CountDownLatch(1);
        final Exception[] failed = new Exception[1];
        network.initialize(new Action() {
            @Override
            public void onDone() {
                done.countDown();
            }

            @Override
            public void onError(Exception e) {
                failed[0] = e;
                done.countDown();
            }
        });
        done.await(10, TimeUnit.SECONDS);
        assertNull(failed[0]);

        RotaList rota = network.getEnvironment().peekDiscovery();
        assertEquals(ServiceType.values().length, rota.size());
        for (ServiceType type : ServiceType.values()) {
            assertEquals(server.getBase(), rota.get(type).getTags().get(0).getUrl());
            if (!type.equals(CodeKeys.codeKey)) { // the code service has no manager
                assertNotNull(type.getName(), network.resolveHandler(type));
            }
        }
    }
}
