/*
 * Base for an AI plan that owns a set of game pieces, recorded as keys, and runs a list of tasks
 * against them over repeated calls. Each execute call first drops keys whose pieces are gone from
 * the world. It then builds tasks through plan when none are held and asks check whether to stop.
 * After that it runs the tasks in order, starting from index. The tasks, index and keys are the
 * resumable state that ActionPlanCodec saves.
 */
package app.ai.plan;

import app.ai.planner.AiContext;
import ai.task.plan.Task;
import app.game.save.World;
import app.civ.Element;
import game.map.hex.HexCoordinate;
import app.glyph.error.RuntimeWrapperException;
import app.logging.Logs;
import app.loader2.AbstractSerializer;
import app.id.Count;

import java.util.ArrayList;
import java.util.List;

public abstract class ActionPlan {

    public static final AbstractSerializer<ActionPlan> CODEC = new ActionPlanCodec();
    /**
     * Keys of the pieces assigned to this plan; duplicates are not prevented, and a key can
     * outlive its piece until prepare removes it.
     */
    public List<Count> keys;
    /**
     * Null when no plan is built; null is what makes execute call plan again.
     */
    public List<Task> tasks;
    /**
     * Position of the task to run next, kept across calls so that a task returning null is resumed
     * on the following call.
     */
    public int index;

    protected ActionPlan() {
        super();
        this.tasks = null;
        this.index = 0;
        this.keys = new ArrayList<>(32);
    }

    /**
     * Get the location for this plan in the given world.
     */
    public abstract HexCoordinate getLocation(final World world);

    /**
     * Build a list of tasks.
     */
    public abstract List<Task> plan(final AiContext context);

    /**
     * Check whether the plan has to stop; a non-null result ends it.
     */
    public abstract Result check(final AiContext context);

    @Override
    public abstract String toString();

    /**
     * Returns SUCCESS after the last task succeeds, and FAILURE when planning yields nothing or a
     * task fails. If check stops the plan, its result is returned. Null means a task is still in
     * progress. check runs on every call, including the one that just built the plan. Example with
     * three tasks: tasks 0 and 1 return SUCCESS in one call and task 2 returns null. The call
     * returns null with index 2, and the next call starts at task 2.
     */
    public Result execute(final AiContext context) {
        // prepare
        this.prepare(context);

        // create plan
        if (this.tasks == null) {
            this.tasks = this.plan(context);

            // An empty list counts as failure too, so the run loop never starts on an empty list
            // built here.
            if (this.tasks == null || this.tasks.isEmpty()) {
                this.tasks = null;
                this.keys.clear();
                return Result.FAILURE;
            }
        }

        // current task still ok?
        if (this.tasks != null) {
            final Result result = this.check(context);

            if (result != null) {
                this.tasks = null;
                this.index = 0;
                this.keys.clear();
                return result;
            }
        }

        // run loop
        while (this.tasks != null) {
            final Task.Result result = this.tasks.get(this.index).run(context, this);

            // A null task result means the task is unfinished; the plan yields with tasks and
            // index unchanged.
            if (result != null) {
                switch (result) {
                    case SUCCESS:
                        this.index++;

                        // A success moves to the next task within the same call; only after the
                        // final one is the plan reset and SUCCESS returned.
                        if (this.index >= this.tasks.size()) {
                            this.tasks = null;
                            this.index = 0;
                            this.keys.clear();
                            return Result.SUCCESS;
                        }
                        break;

                    case FAILURE:
                    default:
                        this.tasks = null;
                        this.index = 0;
                        this.keys.clear();
                        return Result.FAILURE;
                }
            } else {
                return null;
            }
        }

        // should not get here
        throw new RuntimeWrapperException("Error in plan code: invalid condition.");
    }

    /**
     * A piece for which hasText is false is logged but still added, and adding the same piece
     * twice stores its key twice.
     */
    public void addPiece(final Element p1) {
        if (!p1.hasText()) {
            Logs.debug("Plan: coding error: piece is non-moveable!");
        }

        this.keys.add(p1.getKey());
    }

    public boolean hasPiece(final Element p1) {
        return this.hasKey(p1.getKey());
    }

    public void removePiece(final Element p1) {
        this.removeKey(p1.getKey());
    }

    public void prepare(final AiContext context) {
        final World world = context.getWorld();

        // clean up pieces
        int loop = 0;

        // The index only advances when a key is kept, because a removal shifts later keys down.
        // Example: with keys [a, b, c] and b gone, a is kept at 0 and b is removed at 1. c then
        // moves to 1 and is checked there.
        while (loop < this.keyCount()) {
            if (this.getPiece(world, loop) == null) {
                this.removeKeyAt(loop);
            } else {
                loop++;
            }
        }

        // cleanup tasks
        if (this.tasks != null) {
            // cleanup reaches every task in the list, including those already passed by index.
            for (int loop2 = 0; loop2 < this.tasks.size(); loop2++) {
                this.tasks.get(loop2).cleanup(context);
            }
        }
    }

    /**
     * Passing a Count selects List.remove(Object), which removes only the first equal key;
     * removeKeyAt passes an int and removes by position.
     */
    public void removeKey(final Count k1) {
        this.keys.remove(k1);
    }

    public void removeKeyAt(final int index) {
        this.keys.remove(index);
    }

    public Element getPiece(final World world, final int index) {
        return world.getPieceFor(this.keys.get(index));
    }

    public int keyCount() {
        return this.keys.size();
    }

    public boolean hasKey(final Count k1) {
        return this.keys.contains(k1);
    }

    public Task currentTask() {
        if (this.tasks != null) {
            return this.tasks.get(this.index);
        } else {
            return null;
        }
    }

    // The tasks and scorers call the plan's members under these names as well.

    public HexCoordinate getTarget(final World world) {
        return this.getLocation(world);
    }

    public HexCoordinate getPosition(final World world) {
        return this.getLocation(world);
    }

    public int getUnitCount() {
        return this.keyCount();
    }

    public int size() {
        return this.keyCount();
    }

    public int getNodeCount() {
        return this.keyCount();
    }

    public Element getUnit(final World world, final int index) {
        return this.getPiece(world, index);
    }

    public Element getElement(final World world, final int index) {
        return this.getPiece(world, index);
    }

    public Element get(final World world, final int index) {
        return this.getPiece(world, index);
    }

    public void removeAt(final int index) {
        this.removeKeyAt(index);
    }

    public void addUnit(final Element p1) {
        this.addPiece(p1);
    }

    public void add(final Element p1) {
        this.addPiece(p1);
    }

    public void removeUnit(final Element p1) {
        this.removePiece(p1);
    }

    public void removeElement(final Element p1) {
        this.removePiece(p1);
    }

    public void releaseUnit(final Element p1) {
        this.removePiece(p1);
    }

    public boolean containsUnit(final Element p1) {
        return this.hasPiece(p1);
    }

    public boolean hasUnit(final Count k1) {
        return this.hasKey(k1);
    }

    public Task getTask() {
        return this.currentTask();
    }

    /**
     * Outcome of execute; a null return stands for a plan still in progress.
     */
    public enum Result {
        SUCCESS, FAILURE
    }
}
