package app.ai.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import ai.task.plan.Task;
import app.ai.planner.AiContext;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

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
