package app.gear.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.api.docs.RotaList;
import app.api.docs.ServiceType;
import app.betting.offer.BitSettings;
import app.distribution.Market;
import app.network.managers.NetworkContext;
import app.render.task.Action;
import game.platform.Started;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A session built with a server config finds every game service at the config's host. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

  static final class Config implements Resolver, ServerConfig {
    final String host;

    Config(String host) {
      this.host = host;
    }

    @Override
    public Object resolve(Market market) {
      return null;
    }

    @Override
    public String getKey() {
      return "rsa2048p_test";
    }

    @Override
    public String getHost() {
      return host;
    }
  }

  // The running program, whose clock the ids read.
  @Before
  public void start() throws Exception {
    Started.start();
  }

  @Test
  public void serverConfigHostServesEveryService() {
    Config config = new Config("127.0.0.1:7001");
    Session session = Session.create(config, config);
    assertNull(session.getNetwork());
    NetworkContext<Object> network = session.open(null, BitSettings.EMPTY);
    assertSame(network, session.getNetwork());
    assertEquals("rsa2048p_test", network.label);

    final Exception[] failed = new Exception[1];
    network.getEnvironment().fetch(new Action() {
      @Override
      public void onDone() {}

      @Override
      public void onError(Exception err) {
        failed[0] = err;
      }
    });
    assertNull(failed[0]);
    RotaList discovery = network.getEnvironment().peekDiscovery();
    assertEquals(ServiceType.values().length, discovery.size());
    for (ServiceType type : ServiceType.values()) {
      assertEquals("127.0.0.1:7001", discovery.get(type).getTags().get(0).getHostAndPort());
    }
  }
}
