package app.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.api.docs.RotaEntry;
import app.chat.roster.UserManager;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Keyring;
import app.id.IdList;
import app.id.Level;
import app.account.status.User;
import app.rating.model.Stamp;
import app.render.task.Callback;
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

/** The rank service client (clan job 5): a rankings page with no reachable server fails to its callback. */
@RunWith(RobolectricTestRunner.class)
public class RankTaskTest {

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
  public void echelonPageReportsUnreachableServiceToCallback() {
    RotaEntry users = new RotaEntry(UserManager.USER_KEY, DateFormatter.DEFAULT, new HostPortList(),
        Keyring.SecretKey.defaultKey);
    RotaEntry ranks = new RotaEntry(RankTask.rankKey, DateFormatter.DEFAULT, new HostPortList(),
        Keyring.SecretKey.defaultKey);
    RankTask task = RankTask.create(UserManager.create(users), ranks);
    final Exception[] failed = new Exception[1];

    task.loadRanks(new Callback<IdList<Stamp, Stamp.StampId>>() {
      @Override
      public void onSuccess(IdList<Stamp, Stamp.StampId> value) {
      }

      @Override
      public void onError(Exception err) {
        failed[0] = err;
      }
    }, 0L, 10L, Level.ZERO, User.UserType.CLAN);

    assertNotNull(failed[0]);
    assertEquals("rank", task.getName());
  }
}
