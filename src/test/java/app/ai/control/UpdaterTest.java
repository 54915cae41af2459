package app.ai.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.brush.shape.WorldState;
import app.diplomacy.Profile;
import app.diplomacy.Stats;
import app.diplomacy.Unit;
import app.diplomacy.Unit2;
import app.game.save.World;
import app.id.Count;
import app.account.status.User;
import app.clock.sync.DateFormatter;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {

  // The ids and stamps read the running program's clock.
  @Before
  public void start() throws Exception {
    Started.start();
  }

  /** Players take free nations, a taken one is refused, quitting frees it; free ones go to the AI at the start. */
  @Test
  public void playersJoinQuitAndTheGameStartsWithTheTakenNations() throws Exception {
    WorldState content = WorldState.create();
    for (int key = 1; key <= 3; key++) {
      Profile belief = new Profile();
      Profile.setKey(belief, Count.of(key));
      Profile.setMeta(belief, Stats.zero());
      content.beliefs.add(belief);
    }
    World world = World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", content, 5, 4, false);
    Unit[] nations = new Unit[3];
    for (int key = 1; key <= 3; key++) {
      Unit2 nation = new Unit2();
      nation.setKey(Count.of(key));
      nations[key - 1] = world.createActor(world.peekUnitId(), nation);
    }
    User ada = User.create(User.UserType.PEER, 1_600_000_000_000L);
    User bob = User.create(User.UserType.PEER, 1_600_000_100_000L);
    User cy = User.create(User.UserType.PEER, 1_600_000_200_000L);

    Updater.assignNation(world, ada, nations[0]);
    try {
      Updater.assignNation(world, bob, nations[0]);
      fail("a taken nation was given away");
    } catch (Exception expected) {
      assertSame(ada, nations[0].getIdentity());
    }
    Updater.assignNation(world, bob, nations[1]);
    Updater.assignNation(world, cy, nations[2]);
    Updater.quitPlayer(world, cy);
    assertNull(nations[2].getIdentity());

    Updater.startGame(world, DateFormatter.getInstance());
    assertFalse(world.getClock().isInit());
    // The default rules enforce vassals: a free nation, or one a player leaves after the start, goes to the AI.
    assertEquals(3, world.getUnitCount());
    assertSame(ada, nations[0].getIdentity());
    assertTrue(nations[2].isAi());
    Updater.kickPlayer(world, bob);
    assertTrue(nations[1].isAi());
    try {
      Updater.kickPlayer(world, nations[1].getIdentity());
      fail("an AI player was kicked");
    } catch (Exception expected) {
      assertTrue(nations[1].isAi());
    }
  }
}
