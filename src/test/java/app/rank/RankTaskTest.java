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
import app.nav.ClockHost;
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
    ClockHost.installPhone();
  }

  @After
  public void removeHost() {
    ClockHost.remove();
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
