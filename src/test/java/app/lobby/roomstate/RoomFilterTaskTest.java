package app.lobby.roomstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.account.status.User;
import app.game.model.GameAddress;
import app.game.model.GameSession;
import app.game.model.GameState;
import app.id.IdList;
import app.id.Uid;
import app.loader2.Loader2;
import app.render.task.Callback;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Room and play state: a loaded room keeps only the sessions the user has a game state in. */
@RunWith(RobolectricTestRunner.class)
public class RoomFilterTaskTest {

  @Before
  public void start() throws Exception {
    Started.start();
  }

  private static <T> Loader2.ResultHolder<T> loaded(T value) {
    Loader2.ResultHolder<T> holder = new Loader2.ResultHolder<T>();
    holder.setValue(value);
    return holder;
  }

  private static GameSnapshot filter(User user, String keep, String... sessions) {
    IdList<GameSession, GameAddress> rooms = new IdList<GameSession, GameAddress>(sessions.length);
    IdList<GameState, GameState.GameStateKey> states = new IdList<GameState, GameState.GameStateKey>(1L);
    for (int i = 0; i < sessions.length; i++) {
      GameAddress address = new GameAddress(Uid.fromTimestamp(1500000000L + i));
      GameSession session = new GameSession(address);
      session.name = sessions[i];
      rooms.add(session);
      if (sessions[i].equals(keep)) {
        states.add(new GameState(new GameState.GameStateKey(address, user)));
      }
    }
    final GameSnapshot[] out = new GameSnapshot[1];
    new RoomFilterTask(loaded(null), user, loaded(null), loaded(states), loaded(rooms),
        new Callback<GameSnapshot>() {
          @Override public void onSuccess(GameSnapshot value) { out[0] = value; }
          @Override public void onError(Exception err) { throw new AssertionError(err); }
        }, null).onDone();
    return out[0];
  }

  @Test
  public void sessionsWithoutTheUsersStateAreDroppedOnlyWhenAUserIsGiven() {
    User user = User.create(User.UserType.PEER, 1500000000L);

    // Two neighbours in a row are dropped, and the last one too.
    GameSnapshot mine = filter(user, "c", "a", "b", "c", "d");
    assertEquals(1L, mine.getRoomIndex().size());
    assertEquals("c", mine.getRoomIndex().get(0).name);
    assertEquals(1L, mine.getGameStates().size());

    GameSnapshot anyone = filter(null, "c", "a", "b", "c", "d");
    assertEquals(4L, anyone.getRoomIndex().size());
    assertNull(anyone.getGameStates());
  }
}
