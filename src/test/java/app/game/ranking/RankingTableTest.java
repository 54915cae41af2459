package app.game.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.ai.control.Updater;
import app.diplomacy.Unit;
import app.diplomacy.Unit2;
import app.game.save.World;
import app.brush.shape.WorldState;
import app.id.Count;
import app.net.protocol.message.Message;
import app.diplomacy.Profile;
import app.diplomacy.Stats;
import java.util.ArrayList;
import java.util.List;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingTableTest {

  // The ids and stamps read the running program's clock.
  @Before
  public void start() throws Exception {
    Started.start();
  }

  /** Nations without land or load fall in the turn's automatic events; the last one to fall ranks first. */
  @Test
  public void fallenNationsRankByWhenTheyFell() {
    WorldState content = WorldState.create();
    for (int key = 1; key <= 2; key++) {
      Profile belief = new Profile();
      Profile.setKey(belief, Count.of(key));
      Profile.setMeta(belief, Stats.zero());
      content.beliefs.add(belief);
    }
    World world = World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", content, 5, 4, false);
    Goal goal = Goal.createDefault();
    Goal.attach(goal, world);
    world.scenario = goal;
    Unit first = actor(world, 1);
    Unit second = actor(world, 2);
    assertFalse(goal.hasAtMostOneTarget());

    List<Message> events = new ArrayList<>();
    Updater.runAutoEvents(world, events, null);
    assertEquals(2, events.size());
    assertFalse(first.isActive());
    assertFalse(second.isActive());
    assertTrue(goal.isTurnComplete());

    RankingTable table = RankingTable.create(goal);
    assertEquals(2, table.size());
    assertSame(second, table.getEntry(0).getPlayer());
    assertEquals(1, table.getEntry(0).getRank());
    assertSame(first, table.getEntry(1).getPlayer());
    assertEquals(2, table.getEntry(1).getRank());
  }

  private static Unit actor(World world, int key) {
    Unit2 nation = new Unit2();
    nation.setKey(Count.of(key));
    return world.createActor(world.peekUnitId(), nation);
  }
}
