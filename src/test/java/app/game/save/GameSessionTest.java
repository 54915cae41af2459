package app.game.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.account.status.Account;
import app.account.status.User;
import app.brush.shape.WorldState;
import app.id.IdList;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameSessionTest {

  // The ids and stamps read the running program's clock.
  @Before
  public void start() throws Exception {
    Started.start();
  }

  @Test
  public void savedGameAndItsListEntryReadBack() {
    World world = World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", WorldState.create(), 5,
        4, false);
    GameSession session = GameSession.create(world, new IdList<Account, User>(0L));
    assertNotNull(session.getState().id().getValue());

    GameSession loaded = GameSession.SERIALIZER.readValue(GameSession.SERIALIZER.toBytes(session));
    assertEquals("Title", loaded.getState().getTitle());
    assertEquals(session.getState().id().getValue(), loaded.getState().id().getValue());
    assertEquals(5, loaded.getState().getBoard().getWidth());
    // the board's balance survives as saved (a fresh one makes peace at -2)
    assertEquals(-2, loaded.getState().getBoard().getBalance().getCreatePeaceTreaty());

    GameSession.PlayerSnapshot entry = GameSession.PlayerSnapshot.fromSession(session);
    GameSession.PlayerSnapshot back =
        GameSession.PlayerSnapshot.SERIALIZER.readValue(GameSession.PlayerSnapshot.SERIALIZER.toBytes(entry));
    assertEquals("Title", back.getName());
    assertEquals(4, World.WorldSnapshot.getBoardHeight(back.state));
  }
}
