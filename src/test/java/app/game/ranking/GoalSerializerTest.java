package app.game.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.brush.shape.WorldState;
import app.diplomacy.Profile;
import app.diplomacy.Stats;
import app.diplomacy.Unit;
import app.diplomacy.Unit2;
import app.game.save.World;
import app.id.Count;
import game.map.hex.HexCoordinate;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoalSerializerTest {

  @Before
  public void start() throws Exception {
    Started.start();
  }

  /** Each goal kind saves under its own id and reads back as itself, with the capture-the-flag and defence data. */
  @Test
  public void everyGoalKindReadsBackAsItself() {
    WorldState content = WorldState.create();
    for (int key = 1; key <= 2; key++) {
      Profile belief = new Profile();
      Profile.setKey(belief, Count.of(key));
      Profile.setMeta(belief, Stats.zero());
      content.beliefs.add(belief);
    }
    World world = World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", content, 5, 4, false);
    Unit[] u = new Unit[2];
    for (int k = 0; k < 2; k++) {
      Unit2 nation = new Unit2();
      nation.setKey(Count.of(k + 1));
      u[k] = world.createActor(world.peekUnitId(), nation);
    }
    Goal[] goals = {Goal.createDefault(), ConquerorVictory.create(), DominationVictory.create(), ShareVictory.create(),
        CaptureTheFlagVictory.create(HexCoordinate.of(2, 3), 12), DefenseVictory.create(u[1])};
    for (int i = 0; i < goals.length; i++) {
      Goal read = Goal.SERIALIZER.encode(goals[i], world);
      assertSame(goals[i].getClass(), read.getClass());
      assertSame(world, read.getGame());
      assertEquals(i, goals[i].getOptions().getIndex());
      assertSame(goals[i].getOptions(), Goal.GoalKind.SERIALIZER.readValue(Goal.GoalKind.SERIALIZER.toBytes(goals[i].getOptions())));
    }
    CaptureTheFlagVictory flag = (CaptureTheFlagVictory) Goal.SERIALIZER.encode(goals[4], world);
    assertEquals(HexCoordinate.of(2, 3), flag.getTile());
    assertEquals(12, flag.turns);
    // Held by the second nation since turn 0 (the clock's turn now): 1 of 12 turns.
    flag.owner = u[1].getPositionValue();
    flag.startTurn = 0;
    assertEquals(1000000000 / 12, flag.scoreForBuilding(world, u[1]));
    assertEquals(1, flag.scoreForBuilding(world, u[0]));
    DefenseVictory defense = (DefenseVictory) Goal.SERIALIZER.encode(goals[5], world);
    assertTrue(defense.isDefender(u[1]) && !defense.isDefender(u[0]));
  }
}
