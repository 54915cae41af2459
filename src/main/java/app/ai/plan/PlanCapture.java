/*
 * Plans the capture of one element. plan() gives each available element a cost for bringing a
 * capturer to it, ranks them with CaptureComparator, keeps the handle of the first one in target,
 * and returns the task list that carries out the capture. check() later tests ownership of that
 * element to decide whether the plan succeeded, failed or is still running. Scoring reads the
 * targets of the other PlanCapture nodes in the shared Plan state, so the number of plans
 * competing for an element feeds the ranking. getLocation() resolves the handle through the World
 * each time it is called.
 */
package app.ai.plan;

import ai.task.plan.AssignA;
import ai.task.plan.ClearAllTask;
import ai.task.plan.LoadOut;
import ai.task.plan.Move;
import com.game.core.logic.ai.brain.planner.strategy.tasks.TaskLoad;
import ai.task.plan.Task;
import ai.task.plan.TaskAssignBalancers;
import ai.task.plan.TaskAssignBuilders;
import ai.task.plan.TaskAssignCapturers;
import ai.task.plan.TaskAssignTransport;
import app.ai.genome.EvolvedWeights;
import app.ai.planner.AiContext;
import app.brain.planning.BrainUtility;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Batch;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.logging.Logs;
import app.nav.AppContext;
import app.plan.codec.Plan;
import game.map.hex.AttackMode;
import game.map.hex.HexCoordinate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PlanCapture extends ActionPlan
{
    public static final AbstractSerializer<PlanCapture> ADAPTER = new PlanCaptureCodec();
    /**
     * Handle of the chosen element, turned back into an element through World.getPieceFor; null
     * until plan() picks one, and cleared at the start of every plan() call.
     */
    public Count target;

    /**
     * Ignores the codec argument and builds the same empty plan as the no-argument constructor.
     */
    public PlanCapture(PlanCaptureCodec adapter)
    {
        this();
    }

    public PlanCapture()
    {
    }

    /**
     * Tests in order: a target owned by the context's unit succeeds; one owned by a unit not at
     * war with it fails; one whose owner shares its Batch container succeeds. Otherwise it returns
     * null while capturers are still being assigned or while any node unit of this plan stands on
     * an occupied tile, and FAILURE if neither holds.
     */
    @Override
    public Result check(AiContext aiContext)
    {
        World world = aiContext.getWorld();
        Unit unit = aiContext.getRules();
        Element target = resolveTarget(world);

        if (target.getSize().isOwned())
        {
            Unit owner = target.getSize().getOwner();
            if (owner.equals(unit)) return Result.SUCCESS;
            if (unit.getVisual().getStanceToward(owner) != Stance.AT_WAR) return Result.FAILURE;

            Batch containerR = owner.getContainerValue();
            if (containerR != null && containerR.equals(unit.getContainerValue())) return Result.SUCCESS;
        }

        Task task = getTask();
        if (task instanceof TaskAssignCapturers) return null;
        for (int i1 = 0; i1 < getNodeCount(); i1++)
        {
            Element target2 = getUnit(world, i1);
            if (target2.getPosition().getTile().hasOccupant()) return null;
        }

        return Result.FAILURE;
    }

    /**
     * Returns null when no target has been chosen; otherwise whatever World.getPieceFor returns
     * for the handle.
     */
    public final Element resolveTarget(World world)
    {
        if (target != null)
        {
            return world.getPieceFor(target);
        }

        return null;
    }

    @Override
    public List<Task> plan(AiContext aiContext)
    {
        // Cleared first, so an early return leaves no stale target from an earlier call.
        target = null;
        World world = aiContext.getWorld();
        EvolvedWeights profile = aiContext.getTreasury();
        Plan state = aiContext.getState();
        // Capturer schemas; without any there is nothing that could take an element, so planning
        // gives up.
        List<ElementData> schemas = BrainUtility.findSchemas(world, false, false, true, true, null);
        if (schemas.size() == 0)
        {
            if (AppContext.getConfig().isLoggingEnabled()) Logs.debug("PlanCapture: no capturer schemas found (need research items or seriously broken?).");
            return null;
        }
        List<ElementData> baseSchemas = BrainUtility.findBaseSchemas(world);
        List<?> baseUnits = BrainUtility.findUnitsMatchingSchemas(aiContext, baseSchemas);
        List<Element> units = BrainUtility.findUnitsBySchemas(aiContext, baseSchemas);
        // True when either lookup finds a base-schema unit; it decides whether an element
        // reachable only by building first is still considered.
        boolean buildUnits = baseUnits.size() > 0 || units.size() > 0;
        List<Element> availUnits = BrainUtility.findAvailableUnits(aiContext);
        List<Pair<Element, Object[]>> uarray = new ArrayList<>(availUnits.size());
        for (int i1 = 0; i1 < availUnits.size(); i1++)
        {
            Element unit = availUnits.get(i1);
            int cost = 0;
            HexCoordinate unitCoord = unit.getPosition().getCoordinate();
            int targetCount = 0;
            // Counts the other PlanCapture nodes in the shared state that already aim at this
            // element; the count becomes info[0].
            for (int i2 = 0; i2 < state.getNodeCount(); i2++)
            {
                ActionPlan planNode = state.getNode(i2);
                if (this == planNode) continue;
                if (planNode instanceof PlanCapture)
                {
                    PlanCapture plan2 = (PlanCapture)planNode;
                    Element targetUnit = plan2.resolveTarget(world);
                    if (targetUnit != null && unit.equals(targetUnit)) targetCount++;
                }
            }

            // Exact direct search unless the device is flagged as slow.
            AttackMode mode = !AppContext.getConfig().isSlowDevice() ? AttackMode.DIRECT_EXACT : AttackMode.DIRECT;
            boolean skip = false;

            Pair<Element, Integer> closestCapturer = BrainUtility.findBestUnitForSchemas(aiContext, unitCoord, mode, schemas);
            Pair<Element, Integer> closestBaseUnit = BrainUtility.findBestUnitForSchemas(aiContext, unitCoord, AttackMode.INDIRECT, schemas);
            if (closestCapturer != null && closestBaseUnit != null)
            {
                // gene101 acts as a percentage threshold. With a capturer 4 away, a base unit 10
                // away and gene101 at 150, 4*150=600 < 10*100=1000, so the cost is 4*gene102.
                // Otherwise the cost is gene104 plus gene103 per step from the base unit.
                if (closestCapturer.getSecond() * profile.getGene101() < closestBaseUnit.getSecond() * 100)
                {
                    cost = closestCapturer.getSecond() * profile.getGene102();
                }
                else
                {
                    cost = profile.getGene104() + (closestBaseUnit.getSecond() * profile.getGene103());
                }
            }
            else if (closestCapturer != null)
            {
                cost = closestCapturer.getSecond() * profile.getGene102();
            }
            else if (closestBaseUnit != null)
            {
                // An element that can be reached only from a base unit is skipped when there is
                // nothing to build from.
                if (!buildUnits)
                {
                    skip = true;
                }
                else
                {
                    cost = profile.getGene104() + (closestBaseUnit.getSecond() * profile.getGene103());
                }
            }
            else
            {
                // Fallback when neither search found anything: look for capturers at unlimited
                // range with the last flag true, then again with it false.
                List<Element> capturers = BrainUtility.findUnitsInRange(aiContext, schemas, unitCoord, Integer.MAX_VALUE, true);
                if (capturers.size() == 0)
                {
                    skip = true;
                    List<Element> otherUnits = BrainUtility.findUnitsInRange(aiContext, schemas, unitCoord, Integer.MAX_VALUE, false);
                    // With no capturer of any kind, the whole plan() returns null, not just this
                    // element's entry.
                    if (otherUnits.size() == 0) return null;
                    // without anything to build from, only reachable capturers count
                    if (buildUnits)
                    {
                        Element otherUnit = otherUnits.get(0);
                        HexCoordinate otherCoord = otherUnit.getPosition().getCoordinate();
                        int dist = unitCoord.distanceTo(otherCoord);
                        // Build cost: gene104 plus gene103 for each hex between this element and
                        // the first unit found.
                        cost = profile.getGene104() + (dist * profile.getGene103());
                        skip = false;
                    }
                }
                else
                {
                    Element capturer = capturers.get(0);
                    HexCoordinate capturerCoord = capturer.getPosition().getCoordinate();
                    // Path cost from the capturer to the element, divided by 10 before it is
                    // weighted by gene102.
                    cost = aiContext.getEvaluator().pathCost(capturer, capturerCoord.getX(), capturerCoord.getY(), unitCoord.getX(), unitCoord.getY(), Integer.MAX_VALUE) / 10;
                    cost = cost * profile.getGene102();
                }
            }

            if (skip) continue;

            if (!unit.getSize().isOwned())
            {
                // An unowned element costs an extra gene105.
                cost += profile.getGene105();
            }

            if (!unit.hasLink())
            {
                // An element without a link costs a flat 50 more.
                cost += 50;
            }

            // sort key: number of other capture plans on this target, then cost
            Object[] info = new Object[2];
            info[0] = targetCount;
            info[1] = cost;

            Pair<Element, Object[]> entry = new Pair<>(unit, info);
            uarray.add(entry);
        }

        if (uarray.size() == 0)
        {
            return null;
        }

        // CaptureComparator decides the ranking from info; the first entry becomes the target.
        Collections.sort(uarray, new CaptureComparator(this));

        if (uarray.size() > 0)
        {
            Pair<Element, Object[]> entry = uarray.get(0);
            Element unit = entry.getFirst();

            // Only the handle is stored; resolveTarget turns it back into the element on each use.
            target = unit.getHandle();

            // Capture task list; unlike PlanCombat's land list, it ends with Move and ClearAllTask
            // rather than Wait.
            return Arrays.asList(
                TaskAssignCapturers.create(),
                TaskAssignTransport.create(),
                TaskAssignBuilders.create(), AssignA.create(), TaskAssignBalancers.create(),
                TaskLoad.create(),
                LoadOut.create(),
                Move.create(), ClearAllTask.create()
            );
        }
        else
        {
            target = null;

            if (AppContext.getConfig().isLoggingEnabled()) Logs.debug("PlanCapture: no attackable location found (game should have ended if we conquered everything!).");

            return null;
        }
    }

    @Override
    public HexCoordinate getLocation(World world)
    {
        // null when no target is set or when the handle resolves to nothing.
        Element target = resolveTarget(world);
        if (target != null) return target.getPosition().getCoordinate();

        return null;
    }

    @Override
    public String toString()
    {
        return "Capture";
    }

    public static PlanCapture create()
    {
        return new PlanCapture();
    }

    public static Count getTarget(PlanCapture plan)
    {
        return plan.target;
    }

    /**
     * Returns the value it stored, so a caller can chain the assignment.
     */
    public static Count setTarget(PlanCapture plan, Count target)
    {
        plan.target = target;

        return target;
    }
}
