package app.game.session2;

import static org.junit.Assert.assertEquals;

import app.account.status.Account;
import app.account.status.User;
import app.ai.control.AiController;
import app.brush.shape.WorldState;
import app.diplomacy.Profile;
import app.diplomacy.Stats;
import app.diplomacy.Unit2;
import app.game.players.HumanPlayer;
import app.game.save.GameSession;
import app.game.save.World;
import app.id.Count;
import app.id.IdList;
import app.locale.AppLocale;
import app.logging.Logger;
import app.nav.AppContext;
import app.nav.ClockHost;
import app.workspace.Workspace;
import java.lang.reflect.Proxy;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Local hotseat and AI session (play job 2): the director of a new game waits for its human to join. */
public class GameDirectorTest {

  // Ids read the host's clock and the director logs its states: the host answers the clock and hands
  // out a logger that drops the messages. The human's name is formatted in the root locale.
  @BeforeClass
  public static void installClock() {
    Logger quiet = (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(),
        new Class<?>[] {Logger.class}, (proxy, method, args) -> null);
    AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(),
        new Class<?>[] {Workspace.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "currentTimeMillis": return System.currentTimeMillis();
            case "monotonicNanos": return System.nanoTime();
            case "getCursor": return quiet;
            default: throw new UnsupportedOperationException(method.getName());
          }
        }));
    AppLocale.defaultLocale = AppLocale.ROOT;
  }

  @AfterClass
  public static void removeHost() {
    AppLocale.defaultLocale = null;
    ClockHost.remove();
  }

  @Test
  public void newGameWaitsInSetupUntilItsHumanJoinsANation() {
    // As the setup menu does: a world with one nation, one human account, a director without a save file.
    WorldState content = WorldState.create();
    Profile belief = new Profile();
    Profile.setKey(belief, Count.of(1));
    Profile.setMeta(belief, Stats.zero());
    content.beliefs.add(belief);
    World world = World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", content, 5, 4, false);
    Unit2 nation = new Unit2();
    nation.setKey(Count.of(1));
    world.createActor(world.peekUnitId(), nation);
    // Nations are picked by the players here, not assigned when the game starts.
    world.getRuleFlags().setLockedA(Boolean.FALSE);
    Account human = HumanPlayer.create();
    IdList<Account, User> players = new IdList<Account, User>(1L);
    players.add(human);

    AiController director = new AiController(content, GameSession.create(world, players), null);

    assertEquals(GameSession2.GameState.SETUP, director.getState());
    assertEquals(human.id(), director.currentHuman);
    // Skip and undo belong to a running turn; in setup they leave the state alone.
    director.start();
    director.clearAttempts();
    assertEquals(GameSession2.GameState.SETUP, director.getState());

    // The human picks the nation and joins it.
    director.onFail(world.getActorAt(0), true, null);
    assertEquals(GameSession2.GameState.DELAY_JOIN, director.getState());
    assertEquals(human.id(), world.getActorAt(0).getIdentity());
  }
}
