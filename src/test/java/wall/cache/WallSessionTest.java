package wall.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.chat.roster.UserManager;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Keyring;
import net.elrara.HostPortList;
import app.distribution.AppConfig;
import app.nav.AppContext;
import app.workspace.Workspace;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** News feed and walls (chat job 6): one session per team wall, and the team's wall is kept. */
@RunWith(RobolectricTestRunner.class)
public class WallSessionTest {

  // The app context the running program installs first: a phone-sized app config and a clock.
  @Before
  public void installHost() {
    final AppConfig phone = (AppConfig) Proxy.newProxyInstance(AppConfig.class.getClassLoader(),
        new Class<?>[] {AppConfig.class}, (proxy, method, args) -> {
          if (method.getName().equals("isTablet") || method.getName().equals("isLarge")) {
            return false;
          }
          throw new UnsupportedOperationException(method.getName());
        });
    AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(),
        new Class<?>[] {Workspace.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "getConfig": return phone;
            case "getAppConfig": return phone;
            case "currentTimeMillis": return System.currentTimeMillis();
            case "monotonicNanos": return System.nanoTime();
            default: throw new UnsupportedOperationException(method.getName());
          }
        }));
  }

  @After
  public void removeHost() {
    AppContext.setGame(null);
  }

  @Test
  public void teamWallIsOneSessionPerTeam() {
    RotaEntry rota = new RotaEntry(UserManager.USER_KEY, DateFormatter.DEFAULT, new HostPortList(),
        Keyring.SecretKey.defaultKey);
    UserManager users = UserManager.create(rota);

    WallSession<User> wall = users.getTeamData(users.getUserId());

    assertSame(wall, users.getTeamData(users.getUserId()));
    assertNotSame(wall, users.teamLookup.getSharedSession());
    // Nothing is counted before the first refresh.
    assertEquals(0L, wall.getLastFetchTime());
  }
}
