package app.ai.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import ai.task.plan.Task;
import ai.task.plan.TaskAssignExpanders;
import app.ai.planner.AiContext;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.maps.load.MapInstallerTest;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;
import game.platform.Started;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionPlanTest {

  /** A task answering its results in turn: SUCCESS, FAILURE or null (still running). */
  private static Task task(Task.Result... results) {
    int[] call = {0};
    return new Task() {
      public Result run(AiContext c, ActionPlan p) { return results[call[0]++]; }
      public void cleanup(AiContext c) {}
      public HexCoordinate findLandingPoint(World w, PathFinder<Element, ElementData, Unit> f, ActionPlan p, Element e) { return null; }
      public String toString() { return "task"; }
    };
  }

  /** Tasks run in order within one call; a running task holds the index; the last success or a failed check ends the plan. */
  @Test
  public void tasksRunInOrderUntilTheLastOneEndsThePlan() {
    boolean[] giveUp = {false};
    List<List<Task>> plans = new ArrayList<>();
    ActionPlan plan = new ActionPlan() {
      @Override public List<Task> plan(AiContext c) { return plans.isEmpty() ? null : plans.remove(0); }
      @Override public Result check(AiContext c) { return giveUp[0] ? Result.FAILURE : null; }
      @Override public HexCoordinate getLocation(World w) { return null; }
      @Override public String toString() { return "plan"; }
    };
    AiContext context = new AiContext(null, null, null, null, null) {
      @Override public World getWorld() { return null; } // no pieces: the world is not looked into
    };
    assertSame(ActionPlan.Result.FAILURE, plan.execute(context)); // nothing to plan

    plans.add(Arrays.asList(task(Task.Result.SUCCESS), task(null, Task.Result.SUCCESS)));
    assertNull(plan.execute(context)); // the first task succeeds, the second still runs
    assertEquals(1, plan.index);
    assertSame(ActionPlan.Result.SUCCESS, plan.execute(context));
    assertNull(plan.currentTask());
    assertEquals(0, plan.index);

    plans.add(Arrays.asList(task(null, null), task(Task.Result.SUCCESS)));
    assertNull(plan.execute(context));
    giveUp[0] = true; // the plan's check gives up midway
    assertSame(ActionPlan.Result.FAILURE, plan.execute(context));
    assertNull(plan.currentTask());
    assertEquals(0, plan.index);
  }

  /** A spot a nation not at war holds stops the expansion once the planning nation has explored it; unexplored, the plan goes on. */
  @Test
  public void anExploredSpotAPeacefulNationHoldsStopsTheExpansion() throws Exception {
    Started.start();
    World world = MapInstallerTest.scenario().getStory();
    Unit us = world.getUnit(0);
    world.getBoard().getTile(2, 1).setTerrain(app.game.map.Tile.Terrain.EARTH_GRASS);
    world.getBoard().getTile(2, 1).setOwner(world.getUnit(1));
    PlanExpand plan = PlanExpand.create();
    plan.target = HexCoordinate.of(2, 1);
    plan.tasks = Arrays.<Task>asList(TaskAssignExpanders.create()); // still assigning expanders
    AiContext context = new AiContext(null, null, null, null, null) {
      @Override public World getWorld() { return world; }
      @Override public Unit getRules() { return us; }
    };
    us.getExplored().revealed.fill(false);
    assertNull(plan.check(context));
    us.getExplored().revealTile(world.getBoard().getTile(2, 1));
    assertSame(ActionPlan.Result.FAILURE, plan.check(context));
  }

  /** A saved plan keeps its kind, target, task index and pieces. */
  @Test
  public void aSavedPlanReadsBackWithItsIndexAndPieces() {
    PlanCapture plan = new PlanCapture();
    plan.target = Count.of(3);
    plan.index = 2;
    plan.keys.add(Count.of(9));
    plan.keys.add(Count.of(11));
    PlanCapture read = (PlanCapture) ActionPlan.CODEC.readValue(ActionPlan.CODEC.toBytes(plan));
    assertEquals(Count.of(3), read.target);
    assertEquals(2, read.index);
    assertEquals(Arrays.asList(Count.of(9), Count.of(11)), read.keys);
    assertNull(read.tasks);
  }
}
