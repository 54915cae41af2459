package app.lair.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.betting.offer.BitSettingsImpl;
import app.chat.roster.UserManager;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Keyring;
import app.id.Uid;
import app.render.task.Callback;
import net.elrara.HostPortList;
import game.platform.Started;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The room gateway: play:// and game:// links, as the game-info page opens them. */
@RunWith(RobolectricTestRunner.class)
public class RoomGatewayTest {

  private RoomGateway<User> gateway;

  @Before
  public void start() throws Exception {
    Started.start();
    RotaEntry rota = new RotaEntry(RoomGateway.LAIR_KEY, DateFormatter.DEFAULT, new HostPortList(),
        Keyring.SecretKey.defaultKey);
    gateway = RoomGateway.create(UserManager.create(rota), rota, User.serializer, new BitSettingsImpl());
  }

  private static final class Answer<T> extends Callback<T> {
    T value;
    Exception error;
    @Override public void onSuccess(T v) { value = v; }
    @Override public void onError(Exception e) { error = e; }
  }

  @Test
  public void linksOfTheWrongKindOrShapeAreRefused() {
    Answer<Object> play = new Answer<Object>();
    gateway.openPlayLink((Callback) play, "http://example.invalid/1,2");
    assertEquals("Wrong protocol (play:// expected).", play.error.getMessage());

    String sheet = Uid.fromTimestamp(1500000000L).toString();
    String map = Uid.fromTimestamp(1500000100L).toString();
    Answer<Object> shortPlay = new Answer<Object>();
    gateway.openPlayLink((Callback) shortPlay, "play://" + sheet);
    assertEquals("Error parsing play-link.", shortPlay.error.getMessage());

    Answer<Object> game = new Answer<Object>();
    gateway.openGameLink((Callback) game, "play://1,2,3");
    assertEquals("Wrong protocol (game:// expected).", game.error.getMessage());

    // A game link needs a room as its third part.
    Answer<Object> shortGame = new Answer<Object>();
    gateway.openGameLink((Callback) shortGame, "game://" + sheet + "," + map);
    assertEquals("Error parsing game-link.", shortGame.error.getMessage());
    assertNull(shortGame.value);
    assertNotNull(shortGame.error.getCause());
  }
}
