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
import game.platform.Started;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Local hotseat and AI session, on the started app (its clock and log): the director of a new game waits for its human to join. */
@RunWith(RobolectricTestRunner.class)
public class GameDirectorTest {

  @Test
  public void newGameWaitsInSetupUntilItsHumanJoinsANation() throws Exception {
    Started.start();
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
