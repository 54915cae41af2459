package app.diplomacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.brush.shape.WorldState;
import app.game.save.World;
import app.id.Count;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiplomacyStateTest {

  @Before
  public void start() throws Exception {
    Started.start();
  }

  /** Only wars we started count as attacks; the protector cache follows setStance; the save keeps stance, turns and flag. */
  @Test
  public void attackersProtectorAndSaveFollowTheStances() {
    WorldState content = WorldState.create();
    for (int key = 1; key <= 3; key++) {
      Profile belief = new Profile();
      Profile.setKey(belief, Count.of(key));
      Profile.setMeta(belief, Stats.zero());
      content.beliefs.add(belief);
    }
    World world = World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", content, 5, 4, false);
    Unit[] u = new Unit[3];
    for (int k = 0; k < 3; k++) {
      Unit2 nation = new Unit2();
      nation.setKey(Count.of(k + 1));
      u[k] = world.createActor(world.peekUnitId(), nation);
    }
    DiplomacyState ours = u[0].getVisual();
    ours.setStance(u[1], Stance.AT_WAR, true);
    ours.setCounter(u[1], 4);
    ours.setStance(u[2], Stance.PROTECTOR, false);
    ours.setCounter(u[2], 2);
    u[1].getVisual().setStance(u[0], Stance.AT_WAR, false);
    assertEquals(1, ours.countAttackers());
    assertEquals(0, u[1].getVisual().countAttackers());
    assertTrue(ours.getProtector() == u[2]); // no printing: a nation prints through the locale

    DiplomacyState read = DiplomacyState.codec.encode(ours, world);
    assertEquals(Stance.AT_WAR.name(), read.stanceOf(u[1]).name()); // names: a stance prints through the locale
    assertEquals(4, read.getCounter(u[1]));
    assertTrue(read.isFlagged(u[1]));
    assertEquals(Stance.PROTECTOR.name(), read.stanceOf(u[2]).name());
    assertEquals(2, read.getCounter(u[2]));
    assertFalse(read.isFlagged(u[2]));

    ours.setStance(u[2], Stance.ALLIANCE, false);
    assertTrue(ours.getProtector() == null);

    // a stance's turns read before any are set are 0 and leave the stance and flag as set
    u[2].getVisual().setStance(u[1], Stance.AT_WAR, true);
    assertEquals(0, u[2].getVisual().getCounter(u[1]));
    assertEquals(Stance.AT_WAR.name(), u[2].getVisual().stanceOf(u[1]).name());
    assertTrue(u[2].getVisual().isFlagged(u[1]));
  }
}
