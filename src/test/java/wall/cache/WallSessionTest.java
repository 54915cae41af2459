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
import game.platform.Started;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** News feed and walls: one session per team wall, and the team's wall is kept. */
@RunWith(RobolectricTestRunner.class)
public class WallSessionTest {

  // The running program: its app config and clock.
  @Before
  public void start() throws Exception {
    Started.start();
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
