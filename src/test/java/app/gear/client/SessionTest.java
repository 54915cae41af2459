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
import app.nav.ClockHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A session built with a server config finds every game service at the config's host. */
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

  // The clock the running program installs first.
  @Before
  public void installHost() {
    ClockHost.install();
  }

  @After
  public void removeHost() {
    ClockHost.remove();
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
