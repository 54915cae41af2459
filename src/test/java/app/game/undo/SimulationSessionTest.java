package app.game.undo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import app.brush.shape.WorldState;
import app.diplomacy.Profile;
import app.diplomacy.Stats;
import app.diplomacy.Unit;
import app.diplomacy.Unit2;
import app.dispatch.node.ByteValueNode;
import app.game.ranking.Goal;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.Entry;
import app.render.task.Signal;
import game.platform.Frames;
import game.platform.Started;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimulationSessionTest {

  /** Replay runs on a copy; an undo drops the last input and the world is rebuilt from the rest on the started app's worker pool. */
  @Test
  public void undoRebuildsTheWorldWithoutTheLastInput() throws Exception {
    Started.start();
    WorldState content = WorldState.create();
    Profile belief = new Profile();
    Profile.setKey(belief, Count.of(1));
    Profile.setMeta(belief, Stats.zero());
    content.beliefs.add(belief);
    World world = World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", content, 5, 4, false);
    // A running game has a goal, which every replayed command refreshes.
    world.scenario = Goal.createDefault();
    Goal.attach(world.scenario, world);
    Unit2 nation = new Unit2();
    nation.setKey(Count.of(1));
    Unit player = world.createActor(world.peekUnitId(), nation);
    int before = player.getMorale();
    Entry history = new Entry(player);
    history.addCommand(ByteValueNode.create(world, player, 5));

    SimulationSession session = new SimulationSession(world, true, history, null);
    assertNotSame(world, session.getCurrentWorld());
    assertEquals(5, session.currentAction().getMorale());
    assertEquals(before, player.getMorale());

    session.recordInput(ByteValueNode.create(world, player, 9));
    session.undoLast();
    assertEquals(9, session.currentAction().getMorale());

    final boolean[] done = {false};
    session.rollback(new Signal.Adapter() {
      @Override
      public void run() {
        done[0] = true;
      }
    }, false);
    Frames.until(() -> done[0]);
    assertEquals(1, history.size());
    assertEquals(5, session.currentAction().getMorale());
    assertEquals(before, player.getMorale());
  }
}
