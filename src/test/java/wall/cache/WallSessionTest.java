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
import app.nav.ClockHost;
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
    ClockHost.installPhone();
  }

  @After
  public void removeHost() {
    ClockHost.remove();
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
