/*
 * Chooses a landing point for each unit of a plan and releases the units it cannot place. run
 * gathers the plan's units and its stalled units and drops units whose cargo space is full. It
 * then asks BrainUtility.planGroupMove for a landing point per unit and records that point for the
 * unit and for every unit grouped with it. findLandingPoint later reads these stored points,
 * falling back to a nearby tile when neither the unit nor the landing tile's base element has a
 * border. cleanup drops entries for pieces the world no longer knows.
 */
package com.game.core.logic.ai.brain.planner.strategy.tasks;

import app.nav.AppContext;
import app.logging.Logs;
import app.loader2.AbstractSerializer;
import app.cache.StringMap;
import app.cache.TileSet;
import app.id.Count;
import app.id.Pair;
import ai.task.plan.Task;
import ai.task.plan.UnitMapSerializer;
import app.ai.planner.AiContext;
import app.ai.plan.ActionPlan;
import app.brain.planning.BrainUtility;
import app.game.save.World;
import app.game.map.Tile;
import app.pathfind.PathFinder;
import app.diplomacy.Unit;
import app.civ.Element;
import app.civ.ElementData;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;

import java.util.List;

/**
 * Task that assigns landing points to the units of its plan.
 */
public class TaskLoad extends Task {

    public static final AbstractSerializer<TaskLoad> SERIALIZER = new UnitMapSerializer();

    public StringMap<Count, HexCoordinate> landingPoints;

    public static StringMap getLandingPoints(
        TaskLoad target)
    {
        return target.landingPoints;
    }

    public static StringMap setLandingPoints(
        TaskLoad  target,
        StringMap value)
    {
        target.landingPoints = value;

        return value;
    }

    public static TaskLoad create() {

        return new TaskLoad();

    }

    @Override
    public final void cleanup(
        AiContext context)
    {
        /*
            Forget landing points of pieces that no longer exist.
         */
        if (landingPoints != null) {
            // Removing a key shifts later entries down, so the index advances only when an entry
            // is kept.
            for (int i = 0; i < landingPoints.size(); ) {
                Count ignored = landingPoints.keyAt(i);
                if (context.getWorld().getPieceFor(ignored) == null) {
                    landingPoints.remove(ignored);
                }
                else {
                    i += 1;
                }
            }
        }
    }

    @Override
    public Result run(
        AiContext context,
        ActionPlan plan)
    {
        List<Element> infantries =
            BrainUtility.findPlanUnits(
                context,
                plan
            );
        List<Element> stalled =
            BrainUtility.findStalledUnits(
                context,
                plan
            );
        // Taken before the loop below removes grouped units from stalled, so it reflects whether
        // any unit was stalled when run began.
        boolean progressing = stalled.size() == 0;
        /*
            Drop units whose cargo space is already full.
         */
        Element        current;
        int            assigned;
        for (int u = 0; u < infantries.size(); ) {
            current = infantries.get(u);
            assigned = current.getBorder().size();
            // A unit is dropped when its hosted count equals its configured maximum, e.g. 4 of 4.
            if (assigned == current.getBorder().getConfig().getMaxHostableCount()) {
                infantries.remove(u);
            }
            else {
                u += 1;
            }
        }
        // The map is rebuilt on every run, replacing points from earlier runs.
        landingPoints = new StringMap<>(32);
        // Collects the points chosen so far in this run and is passed to each later planGroupMove
        // call.
        TileSet<HexCoordinate> otherLandingPoints = new TileSet<>(16);
        Element                         landUnit;
        Pair<HexCoordinate, List<Element>> plan1;
        for (int h = 0; h < infantries.size(); ++h) {
            landUnit = infantries.get(h);
            /*
                Find a landing point for this unit, possibly shared with stalled units.
             */
            plan1 =
                BrainUtility.planGroupMove(
                    context,
                    landUnit,
                    stalled,
                    otherLandingPoints
                );
            if (plan1 != null) {
                /*
                    Land all units at the same place.
                 */
                landingPoints.put(
                    landUnit.getId(),
                    plan1.getFirst()
                );
                otherLandingPoints.add(
                    plan1.getFirst()
                );
                for (int j = 0; j < plan1.getSecond().size(); ++j) {
                    Element transported =
                        plan1.getSecond().get(j);
                    landingPoints.put(
                        transported.getId(),
                        plan1.getFirst()
                    );
                    /*
                        Grouped units are no longer stalled.
                     */
                    stalled.remove(transported);
                }
            }
            else if (landUnit.getBorder().size() == 0) {
                plan.releaseUnit(landUnit);
                context.addEntry(landUnit);
                if (AppContext.getInstance().isDebugEnabled()) {
                    Logs.debug("TaskLoad (" + plan.toString() + "): no landing point found (anymore). " +
                        "Small access area? Or blocked? Or different sector and already loaded?");
                }
            }
        }
        /*
            Release the units that are still stalled.
         */
        for (int u = 0; u < stalled.size(); ++u) {
            current  = stalled.get(u);
            plan.releaseUnit(current);
            context.addEntry(current);
        }
        /*
            Without stalled units, release the empty units and finish.
         */
        if (progressing) {
            // Only when nothing was stalled are empty units released and SUCCESS returned;
            // otherwise null keeps the task running.
            for (assigned = 0; assigned < infantries.size(); ++assigned) {
                current = infantries.get(assigned);
                if (current.getBorder().size() == 0) {
                    plan.releaseUnit(current);
                    context.addEntry(current);
                }
            }
            return Result.SUCCESS;
        }
        else {
            return null;
        }
    }

    @Override
    public HexCoordinate findLandingPoint(
        World       world,
        PathFinder<Element, ElementData, Unit> finder,
        ActionPlan  plan,
        Element     unit)
    {
        /*
            Landing point assigned in run.
         */
        HexCoordinate landPoint = landingPoints.get(unit.getId());
        if (landPoint == null) {
            return null;
        }
        /*
            The point is used directly if the unit, or the base element on that tile, allows it.
         */
        if (unit.hasBorder()) {
            return landPoint;
        }
        else {
            Tile landTo = world.getBoard().getTile(landPoint);
            Element           base =
                landTo.getElement(Level.BASE);
            if ((base != null) && base.hasBorder()) {
                return landPoint;
            }
        }
        /*
            Otherwise look for a nearby tile.
         */
        return BrainUtility.findNearbyTile(
            world,
            finder,
            unit,
            landPoint
        );
    }

    @Override
    public String toString() {

        return "Load";

    }

}
