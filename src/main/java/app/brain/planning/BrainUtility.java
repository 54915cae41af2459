package app.brain.planning;

import app.cache.ListCache;
import app.cache.TileSet;
import app.id.Pair;
import app.id.Pair.PairList;
import app.game.players.AiLevel;
import app.nav.AppContext;
import app.logging.Logs;
import app.ai.planner.AiContext;
import app.ai.genome.EvolvedWeights;
import app.ai.plan.ActionPlan;
import app.game.save.World;
import app.game.map.Board;
import app.pathfind.PathFinder;
import app.civ.Element;
import app.civ.ElementData;
import app.model.codec.HostingState;
import app.model.codec.PositionComponent;
import game.map.hex.AttackMode;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;
import game.map.hex.TileKind;
import app.diplomacy.Stance;
import app.diplomacy.Unit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stateless helper library for AI units: unit search, tile evaluation
 * and movement planning.
 */
public final class BrainUtility {
    /**
     * Sentinel value returned when {@code computeReachableTiles} only
     * confirms that a matching tile exists.
     * <p>
     * Callers must check for identity ({@code ==}) rather than equality.
     */
    public static final PairList<HexCoordinate, Integer> SENTINEL = new PairList<>(1);

    /**
     * Ordering of unit/cost pairs.
     */
    public static final Comparator<Pair<Element, Integer>> PATH_COST_ORDER = new EntryCountComparator();

    /**
     * Ordering of tile/cost pairs.
     */
    public static final Comparator<Pair<HexCoordinate, Integer>> MOVE_COST_ORDER = new TypeCountComparator();

    /**
     * Ordering of tile/(unit, cost) pairs, used to choose a capture head when
     * merging units.
     */
    public static final Comparator<Pair<HexCoordinate, Pair<Element, Integer>>> NESTED_SCORE_ORDER = new NestedCountComparator();

    /**
     * Finds units matching the given schemas.
     *
     * @param ctx         Context.
     * @param schemas     Schemas.
     * @param hex         Target tile.
     * @param dist        Maximum distance to check for.
     * @param cost        Whether to check for cost rather than path length.
     * @return            List of matching units, sorted by distance or cost.
     */
    public static List<Element> findUnitsInRange(AiContext ctx,
                                                 List<ElementData> schemas,
                                                 HexCoordinate hex,
                                                 int dist,
                                                 boolean cost) {
        // The path-cost bound is in tenths of a step, so a distance of 5 allows a cost of 50.
        // MAX_VALUE is passed through unchanged, because multiplying it by 10 would overflow.
        int maxCost = (dist == Integer.MAX_VALUE ? Integer.MAX_VALUE : 10 * dist);

        PairList<Element, Integer> units = new PairList<>(ctx.size());
        for (int i = 0; i < ctx.size(); ++i) {
            Element unit = ctx.getCandidate(i);
            ElementData record = unit.getRecord();
            boolean found = false;
            for (int j = 0; j < schemas.size(); ++j) {
                if (record.equals(schemas.get(j))) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                continue;
            }
            HexCoordinate coord = unit.getPosition().getCoordinate();
            // Units beyond dist are skipped, whether or not cost mode is on. This check is the
            // only filter in distance mode.
            int d = hex.distanceTo(coord);
            if (d > dist) {
                continue;
            }
            if (cost) {
                int estimatedCost = ctx.getEvaluator().pathCost(record,
                        ctx.getRules(), coord.getX(), coord.getY(),
                        hex.getX(), hex.getY(), maxCost);
                // Units the estimator reports as unreachable within maxCost are dropped. Reachable
                // ones keep their cost in whole steps, for example 47 becomes 4.
                if (estimatedCost != Integer.MAX_VALUE) {
                    units.add(new Pair<>(unit, estimatedCost / 10));
                }
            } else {
                units.add(new Pair<>(unit, d));
            }
        }
        // Sorting uses whole steps, so two units whose costs differ only in tenths compare as
        // equal.
        Collections.sort(units, PATH_COST_ORDER);
        return units.getFirsts();
    }

    /**
     * Finds our units matching the given schema.
     *
     * @param ctx         Context.
     * @param schemas     Schema.
     * @return            List of matching units.
     */
    public static List<Element> findOwnedUnitsBySchemas(AiContext ctx, List<ElementData> schemas) {
        World  w = ctx.getWorld();
        Unit   r = ctx.getRules();
        List<Element> units = new ArrayList<>(r.getLoad(w));

        for (int i = 0; i < w.getPieceCount(); ++i) {
            Element unit = w.getPieceAt(i);

            // Pieces without text or size, or owned by others, are skipped.
            if (!unit.hasText() || !unit.hasSize() || !r.equals(unit.getSize().getOwner())) {
                continue;
            }
            ElementData rec = unit.getRecord();
            for (int j = 0; j < schemas.size(); ++j) {
                if (rec.equals(schemas.get(j))) {
                    units.add(unit);
                    break;
                }
            }
        }
        return units;
    }

    /**
     * Finds units matching the given schemas.
     *
     * @param ctx         Context.
     * @param schemas     Schemas.
     * @return            List of matching units.
     */
    public static List<Element> findUnitsBySchemas(AiContext ctx, List<ElementData> schemas) {
        List<Element> units = new ArrayList<>(ctx.size());

        for (int i = 0; i < ctx.size(); ++i) {
            Element unit = ctx.getCandidate(i);
            ElementData rec = unit.getRecord();

            for (int j = 0; j < schemas.size(); ++j) {
                if (rec.equals(schemas.get(j))) {
                    units.add(unit);
                    break;
                }
            }
        }
        return units;
    }

    /**
     * Finds a schema with the highest priority.
     *
     * @param ctx         Context.
     * @param schemas     Schemas.
     * @return            Priority max schema.
     */
    public static ElementData findHighestPrioritySchema(AiContext ctx, List<ElementData> schemas) {
        int priority = Integer.MIN_VALUE;
        ElementData candidate = null;

        for (int i = 0; i < schemas.size(); ++i) {
            ElementData schema = schemas.get(i);
            if (!schema.hasTooltip()) {
                continue;
            }
            // Only a strictly higher priority replaces the current pick, so ties keep the earliest
            // schema. The result is null when no schema has a tooltip.
            int p = schema.getTooltip().getPriority();
            if (p > priority) {
                candidate = schemas.get(i);
                priority = p;
            }
        }
        return candidate;
    }

    /**
     * Finds all units matching the transport schemas.
     *
     * @param ctx          The AI context.
     * @return             The schema units.
     */
    public static List<Element> findSchemaUnits(AiContext ctx) {
        List<ElementData> bases = findBaseSchemas(ctx.getWorld());

        if (bases.size() == 0 && AppContext.get().isDebugEnabled()) {
            Logs.debug("BrainUtility: no transport schemas found (seriously broken?).");
        }
        return findUnitsBySchemas(ctx, bases);
    }

    /**
     * Finds all schemas that can host on the base level but not on the upper level.
     *
     * @param w            The current world.
     * @return             The schemas.
     */
    public static List<ElementData> findBaseSchemas(World w) {
        List<ElementData> units = new ArrayList<>(4);

        for (int i = 0; i < w.getConditionCount(); ++i) {
            ElementData unit = w.getConditionAt(i);

            if (!unit.hasText() || !unit.hasBorder()) {
                continue;
            }
            boolean found = false;

            // Partition j runs up to the partition count. A
            // schema qualifies on a primary, unshared, unrestricted base partition. Any UPPER
            // partition disqualifies it, whatever order the partitions come in.
            for (int j = 0; j < unit.getBorder().getPartitionCount(); ++j) {
                HostingState.HostConfig.Partition part = unit.getBorder().getPartition(j);

                if (part.getAltitudeLevel() == Level.BASE && part.isFlagB() && !part.isFlagC() && !part.isFlagD()) {
                    found = true;
                }
                if (part.getAltitudeLevel() == Level.UPPER) {
                    found = false;
                    break;
                }
            }
            if (found) {
                units.add(unit);
            }
        }
        return units;
    }

    /**
     * Finds the plan units matching the transport schemas.
     *
     * @param ctx          The AI context.
     * @param plan         The action plan.
     * @return             The plan units.
     */
    public static List<Element> findPlanUnits(AiContext ctx, ActionPlan plan) {
        List<ElementData> bases = findBaseSchemas(ctx.getWorld());

        if (bases.size() == 0 && AppContext.get().isDebugEnabled()) {
            Logs.debug("BrainUtility: no transport schemas found (seriously broken?).");
        }
        return findPlanUnitsWithSchemas(ctx, plan, bases);
    }

    /**
     * Finds the plan units matching the given schemas.
     *
     * @param ctx          The AI context.
     * @param plan         The action plan.
     * @param bases        The base schemas.
     * @return             The plan units.
     */
    public static List<Element> findPlanUnitsWithSchemas(AiContext ctx, ActionPlan plan, List<ElementData> bases) {
        List<Element> units = new ArrayList<>(plan.size());

        for (int i = 0; i < plan.size(); ++i) {
            Element unit = plan.getUnit(ctx.getWorld(), i);
            ElementData rec = unit.getRecord();

            for (int j = 0; j < bases.size(); ++j) {
                if (rec.equals(bases.get(j))) {
                    units.add(unit);
                    break;
                }
            }
        }
        return units;
    }

    /**
     * Finds the plan's stalled units, leaving out those that an empty
     * transport of the plan can pick up.
     *
     * @param ctx          The AI context.
     * @param plan         The action plan.
     * @return             The remaining stalled units.
     */
    public static List<Element> trimPlanUnits(AiContext ctx, ActionPlan plan) {
        World  w = ctx.getWorld();
        Board  brd = w.getBoard();
        List<Element> units = BrainUtility.findStalledUnits(ctx, plan);
        List<ElementData> hosts = BrainUtility.findBaseSchemas(w);

        if (hosts.size() == 0 && AppContext.get().isDebugEnabled()) {
            Logs.debug("BrainUtility: no transport schemas found (seriously broken?).");
        }
        for (int i = 0; i < plan.size(); ++i) {
            Element unit = plan.getUnit(w, i);
            ElementData record = unit.getRecord();

            // Only base-schema transports of the plan that currently host nothing are counted as
            // free capacity.
            if (!hosts.contains(record) || unit.getBorder().count() != 0) {
                continue;
            }
            int capCount = unit.getBorder().getConfig().getMaxHostableCount();
            int region = brd.getRegion(unit);

            // j advances only when the unit is kept, because remove shifts the next unit into slot
            // j. Each empty transport takes at most its hostable maximum of stalled units that
            // have a route into its region.
            for (int j = 0; j < units.size() && capCount > 0; ) {
                Element host = units.get(j);
                HexCoordinate coord = host.getPosition().getCoordinate();

                if (BrainUtility.hasRoute(ctx, coord, region)) {
                    units.remove(j);
                    --capCount;
                } else {
                    ++j;
                }
            }
        }
        return units;
    }

    /**
     * Finds all schemas that can host on the upper level.
     *
     * @param w            The current world.
     * @return             The schemas.
     */
    public static List<ElementData> findUpperSchemas(World w) {
        List<ElementData> units = new ArrayList<>(4);

        for (int i = 0; i < w.getConditionCount(); ++i) {
            ElementData unit = w.getConditionAt(i);

            if (!unit.hasText() || !unit.hasBorder()) {
                continue;
            }
            boolean found = false;

            for (int j = 0; j < unit.getBorder().getPartitionCount(); ++j) {
                if (unit.getBorder().getPartition(j).getAltitudeLevel() == Level.UPPER) {
                    found = true;
                    break;
                }
            }
            if (found) {
                units.add(unit);
            }
        }
        return units;
    }

    /**
     * Finds unit schemas matching various conditions; a null condition is ignored.
     *
     * @param w            The current world.
     * @param defWater     Water allowed.
     * @param defFly       Fly allowed.
     * @param defLand      Land allowed.
     * @param textActive   Text active.
     * @param hasTip       Tooltip present.
     * @return             The schemas.
     */
    public static List<ElementData> findSchemas(World w, Boolean defWater, Boolean defFly,
            Boolean defLand, Boolean textActive, Boolean hasTip) {
        List<ElementData> units = new ArrayList<>(w.getConditionCount());

        for (int i = 0; i < w.getConditionCount(); ++i) {
            ElementData unit = w.getConditionAt(i);

            if (!unit.hasText()) {
                continue;
            }
            PositionComponent.PlacementState pos = unit.getPosition();

            // A null filter argument disables that test. Schemas without text are always excluded.
            if ((defWater != null && defWater != pos.isWaterAllowed()) ||
                (defFly != null && defFly != pos.isAirAllowed()) ||
                (defLand != null && defLand != pos.isGroundAllowed()) ||
                (textActive != null && textActive != unit.getText().isActive()) ||
                (hasTip != null && hasTip != unit.hasTooltip())) {
                continue;
            }
            units.add(unit);
        }
        return units;
    }

    /**
     * Finds all available units.
     *
     * @param ctx          The AI context.
     * @return             The unit list.
     */
    public static List<Element> findAvailableUnits(AiContext ctx) {
        World  w = ctx.getWorld();
        Unit   r = ctx.getRules();
        List<Element> units = new ArrayList<>(w.getPieceCount());

        for (int i = 0; i < w.getPieceCount(); ++i) {
            Element unit = w.getPieceAt(i);

            // Pieces with text, and pieces lacking a size or style, are never included.
            if (unit.hasText() || !unit.hasSize() || !unit.hasStyle()) {
                continue;
            }
            // Non-neutral pieces are taken only when the provider is not SAVAGE (inhuman). Neutral pieces are
            // taken only when their owner is someone else that we are at war with.
            if (!unit.getSize().isNeutral()) {
                if (ctx.getProvider() != AiLevel.SAVAGE) {
                    units.add(unit);
                }
            } else {
                if (!r.equals(unit.getSize().getOwner()) && r.getVisual().getStanceWith(unit.getSize().getOwner()) == Stance.AT_WAR) {
                    units.add(unit);
                }
            }
        }
        return units;
    }

    /**
     * Finds all ground units of the plan that are outside the target's region.
     *
     * @param ctx      The AI context.
     * @param plan     The action plan.
     * @return         The unit list.
     */
    public static List<Element> findStalledUnits(AiContext ctx, ActionPlan plan) {
        World w = ctx.getWorld();
        Board brd = w.getBoard();
        List<Element> units = new ArrayList<>(plan.size());

        int region = brd.getRegion(plan.getTarget(w), true);

        for (int i = 0; i < plan.size(); ++i) {
            Element unit = plan.getUnit(w, i);

            // Only units that move purely on the ground are considered. Airborne or water-capable
            // units never count as stalled.
            if (!unit.getPosition().getState().isGroundAllowed() ||
                    unit.getPosition().getState().isAirAllowed() ||
                    unit.getPosition().getState().isWaterAllowed()) {
                continue;
            }
            Element host = unit.getPosition().getHost();

            if (host != null && host.hasText()) {
                if (plan.containsUnit(host)) {
                    // A ground unit already hosted by a transport in this plan is skipped, and
                    // the remaining units are still examined.
                    continue;
                } else if (AppContext.get().isDebugEnabled()) {
                    Logs.debug("BrainUtility: coding error: our capturer is hosted in host not assigned to our plan!");
                }
            }
            // tokenCount is compared with a region id, so it is used here as the unit's region.
            if (brd.getRegion(unit) != region) {
                units.add(unit);
            }
        }
        return units;
    }

    /**
     * Finds best tile via movement cost (used by AI).
     *
     * @param ctx              AI context.
     * @param unit             The unit.
     * @param hex              The target hex.
     * @param ts               Track set.
     * @return                 Best tile plus move path length.
     */
    public static Pair<HexCoordinate, Integer> findBestTile(AiContext ctx,
                                                            Element unit,
                                                            HexCoordinate hex,
                                                            TileSet<HexCoordinate> ts) {
        return computeTileCost(ctx, unit, hex, ts, true);
    }

    /**
     * Checks whether a tile reached from the target lies in the given region.
     *
     * @param ctx          The AI context.
     * @param hex          The target.
     * @param tok          The region ID.
     * @return             Whether there is.
     */
    public static boolean hasRoute(AiContext ctx, HexCoordinate hex, int tok) {
        return computeReachableTiles(ctx, hex, tok, true) == SENTINEL;
    }

    public static List<Element> findTransportedUnits(AiContext ctx) {
        World w = ctx.getWorld();
        Unit  r = ctx.getRules();
        List<Element> units = new ArrayList<>(w.getPieceCount());

        for (int i = 0; i < w.getPieceCount(); ++i) {
            Element unit = w.getPieceAt(i);

            // Pieces with a link and owned by us are included.
            if (!unit.hasLink() || !r.equals(unit.getSize().getOwner())) {
                continue;
            }
            units.add(unit);
        }
        return units;
    }

    public static List<ElementData> filterApplicableSchemas(World world, Element unit, List<ElementData> schemas) {
        List<ElementData> valid = new ArrayList<>(schemas.size());

        for (int i = 0; i < schemas.size(); ++i) {
            ElementData rec = schemas.get(i);

            // Schemas without an image, or whose image does not apply to this unit, are dropped.
            if (!rec.hasImage() || !rec.getImage().canApplyTo(world, unit)) {
                continue;
            }
            valid.add(rec);
        }
        return valid;
    }

    /**
     * Finds and returns the best unit for use with a schema.
     *
     * @param ctx           Context.
     * @param hex           The tile.
     * @param mode          The action mode.
     * @param schema        The schema.
     * @return              Our best matching unit plus its estimated cost.
     */
    public static Pair<Element, Integer> findBestUnitForSchema(AiContext ctx, HexCoordinate hex,
                                                               AttackMode mode, ElementData schema) {
        return findBestUnitForSchemas(ctx, hex, mode, Arrays.asList(schema));
    }

    /**
     * Finds and returns the best unit for use with any schema among a list.
     *
     * @param ctx           Context.
     * @param hex           The tile.
     * @param mode          The action mode.
     * @param schemas       The schemas.
     * @return              Our best matching unit plus its estimated cost.
     */
    public static Pair<Element, Integer> findBestUnitForSchemas(AiContext ctx, HexCoordinate hex,
                                                                AttackMode mode, List<ElementData> schemas) {
        if (schemas.size() == 0) {
            return null;
        }
        World w = ctx.getWorld();
        Unit  r = ctx.getRules();
        // The first schema alone decides whether regions are ground or not, and it decides the
        // evaluator's movement class for the whole list.
        boolean ground = schemas.get(0).getPosition().isGroundAllowed();
        HexCoordinate target = hex;
        int region = w.getBoard().getRegion(target, ground);
        List<Element> units = new ArrayList<>(r.getSettlementCount(w) * 2);

        for (int i = 0; i < w.getPieceCount(); ++i) {
            Element unit = w.getPieceAt(i);

            if (!unit.getPosition().hasTile() || unit.hasText()) {
                continue;
            }
            // INDIRECT actions skip the same-region requirement, because they need no walkable
            // connection to the target.
            if (mode != AttackMode.INDIRECT && region != w.getBoard().getRegion(unit.getPosition().getCoordinate(), ground)) {
                continue;
            }
            // A unit with a size must be ours. A unit without one counts only when its tile is
            // passable and owned by us.
            if ((unit.hasSize() && !r.equals(unit.getSize().getOwner())) ||
                (!unit.hasSize() && (!unit.getPosition().getTile().getTerrain().isLand() ||
                 !r.equals(unit.getPosition().getTile().getOwner())))) {
                continue;
            }
            for (int j = 0; j < schemas.size(); ++j) {
                ElementData rec = schemas.get(j);
                if (!rec.hasImage() || !rec.getImage().canApplyTo(w, unit)) {
                    continue;
                }
                units.add(unit);
                break;
            }
        }
        // Units are put in ranking order first, so that on equal cost the earlier unit wins. Later
        // units must strictly beat the current cost.
        Collections.sort(units, new KeyRankComparator(target));

        Element alt = null;
        int cost = Integer.MAX_VALUE;

        for (int i = 0; i < units.size(); ++i) {
            Element unit = units.get(i);
            HexCoordinate coord = unit.getPosition().getCoordinate();
            int estimatedCost = 10 * coord.distanceTo(target);

            // The straight-line distance times 10 is a lower bound on cost. A unit whose bound
            // already reaches the best cost is skipped before the more expensive evaluation runs.
            if (estimatedCost >= cost) {
                continue;
            }
            if (mode == AttackMode.DIRECT_EXACT) {
                // With three or more units, the evaluator is prepared once from the target and
                // then read per unit. With fewer units, a single point-to-point estimate is made
                // for each. An unreachable cost of MAX_VALUE never wins, because the comparison is
                // >=.
                if (units.size() >= 3) {
                    ctx.getEvaluator().computeDistances(target.getX(), target.getY(), schemas.get(0).getPosition().isGroundAllowed());
                    int floor = ctx.getEvaluator().costAt(coord.getX(), coord.getY());
                    if (floor != Integer.MAX_VALUE) {
                        // costAt returns whole steps, which are scaled to tenths here to match the
                        // distance bound. For example, 6 becomes 60.
                        estimatedCost = 10 * floor;
                    } else {
                        estimatedCost = Integer.MAX_VALUE;
                    }
                } else {
                    estimatedCost = ctx.getEvaluator().pathCost(schemas.get(0),
                            ctx.getRules(), coord.getX(), coord.getY(),
                            target.getX(), target.getY(), Integer.MAX_VALUE);
                }
            }
            if (estimatedCost >= cost) {
                continue;
            }
            alt = unit;
            cost = estimatedCost;
        }
        // The returned cost is in tenths, unlike the whole-step costs returned by
        // findUnitsInRange.
        return (alt != null ? new Pair<>(alt, cost) : null);
    }

    /**
     * Finds units matching any schema.
     *
     * @param ctx           Context.
     * @param schemas       The schemas.
     * @return              List of matching units.
     */
    public static List<Element> findUnitsMatchingSchemas(AiContext ctx, List<ElementData> schemas) {
        World  w = ctx.getWorld();
        Unit   r = ctx.getRules();
        List<Element> units = new ArrayList<>(32);

        for (int i = 0; i < w.getPieceCount(); ++i) {
            Element unit = w.getPieceAt(i);

            if ((unit.hasSize() && !r.equals(unit.getSize().getOwner())) ||
                (!unit.hasSize() && (!unit.getPosition().getTile().getTerrain().isLand() ||
                 !r.equals(unit.getPosition().getTile().getOwner())))) {
                continue;
            }
            boolean found = false;

            for (int j = 0; j < schemas.size(); ++j) {
                ElementData rec = schemas.get(j);
                // Unlike the unit list in findBestUnitForSchemas, this one has no tile or region
                // checks. Only ownership and schema applicability filter it.
                if (rec.hasImage() && rec.getImage().canApplyTo(w, unit)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                units.add(unit);
            }
        }
        return units;
    }

    /**
     * Finds a neighbouring tile in the unit's region.
     *
     * @param w               The game world.
     * @param path            Path finder.
     * @param unit            The unit.
     * @param hex             The starting tile.
     * @return                The nearby tile.
     */
    public static HexCoordinate findNearbyTile(World w, PathFinder<Element, ElementData, Unit> path,
                                               Element unit, HexCoordinate hex) {
        Board brd = w.getBoard();
        int region = brd.getRegion(unit);

        // Directions are tried in their declared order, and the first neighbour in the unit's
        // region is returned. If none qualifies, the result is null.
        for (int i = 0; i < Direction.getValues().length; ++i) {
            Direction dir = Direction.getValues()[i];

            if (brd.hasNeighborIn(hex, dir)) {
                HexCoordinate coord = brd.getNeighbor(hex, dir).getCoordinate();
                int tok = brd.getRegion(coord, true);
                if (tok == region) {
                    return coord;
                }
            }
        }
        return null;
    }

    /**
     * Merges capture units into a plan, to maximise transport utility.
     *
     * @param ctx             The context.
     * @param unit            The unit.
     * @param units           The list of capture units.
     * @param ts              The track set.
     * @return                The plan; best tile, plus list of units.
     */
    public static Pair<HexCoordinate, List<Element>> planGroupMove(AiContext ctx, Element unit,
                                                                   List<Element> units, TileSet<HexCoordinate> ts) {
        Board brd = ctx.getWorld().getBoard();
        EvolvedWeights gt = ctx.getTreasury();
        int count = unit.getBorder().count();
        int maxCount = unit.getBorder().getConfig().getMaxHostableCount();
        // A transport that is already full gets no plan.
        if (count >= maxCount) {
            return null;
        }
        PairList<HexCoordinate, Pair<Element, Integer>> costs = new PairList<>(units.size());
        for (int i = 0; i < units.size(); ++i) {
            Element cap = units.get(i);
            Pair<HexCoordinate, Integer> score = computeTileCost(ctx, unit, cap.getPosition().getCoordinate(), ts, true);

            // Capture units with no usable tile are dropped. Because computeTileCost is called
            // with confirm set, each call also claims its tile in the track set.
            if (score == null || score.getFirst() == null)  continue;
            costs.add(new Pair<>(score.getFirst(), new Pair<>(cap, score.getSecond())));
        }
        if (costs.size() == 0) {
            return null;
        }
        // The lowest-sorted entry becomes the head, and its tile becomes the meeting tile.
        Collections.sort(costs, NESTED_SCORE_ORDER);

        Pair<HexCoordinate, Pair<Element, Integer>> cand = costs.get(0);
        List<Element> friends = new ArrayList<>(maxCount - count);
        Element head = cand.getSecond().getFirst();
        friends.add(head);
        Pair<HexCoordinate, List<Element>> plan = new Pair<>(cand.getFirst(), friends);
        int basecount = count + 1;

        if (costs.size() >= 2) {
            int grp = brd.getRegion(head);
            // The other units join only while capacity remains. Each must be in the head's region
            // and within the group cost limit. basecount already counts the head.
            for (int i = 1; basecount < maxCount && i < costs.size(); ++i) {
                Element friend = costs.get(i).getSecond().getFirst();
                if (brd.getRegion(friend.getPosition().getCoordinate(), true) == grp
                        && costs.get(i).getSecond().getSecond() <= gt.getGroupCostLimit()) {
                    friends.add(friend);
                    basecount++;
                }
            }
        }
        return plan;
    }

    /**
     * Finds best tile via movement cost (used by AI).
     *
     * @param ctx                 AI context.
     * @param unit                The unit.
     * @param hex                 The target hex.
     * @param ts                  Track set.
     * @return                    Best tile plus move path length.
     */
    public static Pair<HexCoordinate, Integer> findTileCost(AiContext ctx,
                                                            Element unit,
                                                            HexCoordinate hex,
                                                            TileSet<HexCoordinate> ts) {
        return computeTileCost(ctx, unit, hex, ts, false);
    }

    /**
     * Finds best tile via movement cost, one the unit can be placed on.
     *
     * @param ctx                 AI context.
     * @param unit                The unit.
     * @param hex                 The target hex.
     * @param ts                  Track set.
     * @return                    Best tile plus move path length.
     */
    public static Pair<HexCoordinate, Integer> findAccessibleTileCost(AiContext ctx,
                                                                      Element unit,
                                                                      HexCoordinate hex,
                                                                      TileSet<HexCoordinate> ts) {
        return computeTileCost(ctx, unit, hex, ts, true);
    }

    /**
     * Finds an open tile in the given region, as far from the unit as possible.
     *
     * @param w             The current world.
     * @param path          The path finder.
     * @param unit          The unit.
     * @param region        The region ID.
     * @return              The new tile.
     */
    public static HexCoordinate findTileWithPlan(World w, PathFinder<Element, ElementData, Unit> path,
                                                 Element unit, int region) {
        Board brd = w.getBoard();
        List<HexCoordinate> layer = new ArrayList<>(64);

        unit.getText().fillMoves(layer, path, w, TileKind.NORMAL_TILE);
        HexCoordinate pos = unit.getPosition().getCoordinate();
        HexCoordinate cand = null;
        int distance = Integer.MIN_VALUE;

        for (int i = 0; i < layer.size(); ++i) {
            HexCoordinate hex = layer.get(i);
            // A candidate must be open, must lie in the requested region and must not be the
            // unit's own tile. Among the candidates, the one with the greatest hex distance from
            // the unit wins. If there are none, the result is null.
            if (!brd.getTile(hex).getTerrain().isLand() || (brd.getRegion(hex, true) != region) || hex.sameAs(pos)) {
                continue;
            }
            int dist = hex.distanceTo(pos);
            if (dist > distance) {
                cand = hex;
                distance = dist;
            }
        }
        return cand;
    }

    /**
     * Finds all reachable tiles from some point on the map (used by AI).
     *
     * @param ctx         The AI context.
     * @param hex         The start point.
     * @return            Dictionary of reachable tiles and their cost.
     */
    public static PairList<HexCoordinate, Integer> findReachableTiles(AiContext ctx, HexCoordinate hex) {
        return findReachableTilesAt(ctx, hex, -1);
    }

    /**
     * Finds all reachable tiles from some point on the map (used by AI).
     *
     * @param ctx         The AI context.
     * @param hex         The start point.
     * @param tok         The destination region.
     * @return            Dictionary of reachable tiles and their cost.
     */
    public static PairList<HexCoordinate, Integer> findReachableTilesAt(AiContext ctx,
                                                                        HexCoordinate hex, int tok) {
        return computeReachableTiles(ctx, hex, tok, false);
    }

    /**
     * Finds all reachable tiles from some point on the map.
     *
     * @param ctx                      The AI context.
     * @param hex                      The start point.
     * @param destRegion               The destination region.
     * @param confirm                  Confirm only.
     * @return                         Dictionary of reachable tiles and their cost; when
     *                                 confirming, {@link #SENTINEL} if a tile was found, else null.
     */
    public static PairList<HexCoordinate, Integer> computeReachableTiles(AiContext ctx,
                                                                         HexCoordinate hex,
                                                                         int destRegion,
                                                                         boolean confirm) {
        World w = ctx.getWorld();
        Board board = w.getBoard();
        // The walker cost profile is the first schema that has text, allows ground movement and
        // has no tooltip. If no schema matches, get(0) throws.
        ElementData walker = findSchemas(w, null, null, true, null, false).get(0);
        PairList<HexCoordinate, Integer> tiles = !confirm ? new PairList<>(Direction.getValues().length) : null;
        int originRegion = board.getRegion(hex, true);

        HexCoordinate cand;
        for (int i = 0; i < Direction.getValues().length; ++i) {
            Direction dir = Direction.getValues()[i];
            cand = hex;
            int region = originRegion;
            // The walk starts on the start tile and keeps stepping in this direction while the
            // current tile is open. It ends on the first non-open tile, or at null at the board
            // edge. region holds the region of the last open tile passed, so a walk that crosses
            // into another open region is rejected below.
            while (cand != null && board.getTile(cand).getTerrain().isLand()) {
                if (!board.hasNeighborIn(cand, dir)) {
                    cand = null;
                } else {
                    cand = board.getNeighbor(cand, dir).getCoordinate();
                    if (board.getTile(cand).getTerrain().isLand()) {
                        region = board.getRegion(cand, true);
                    }
                }
            }
            // On a linked base element, step to a neighbour that borders the origin region.
            HexCoordinate tile = cand;
            // If the stop tile holds a linked base element, it is swapped for a neighbour that
            // touches the origin region. That neighbour must be non-open and must not hold a
            // linked element itself. If no neighbour qualifies, the linked tile stays the result.
            if (cand != null) {
                Element el = board.getTile(cand).getElement(Level.BASE);
                if (el != null && el.hasLink()) {
                    for (int j = 0; j < Direction.getValues().length; ++j) {
                        if (board.hasNeighborIn(cand, Direction.getValues()[j])) {
                            HexCoordinate next = board.getNeighbor(cand, Direction.getValues()[j]).getCoordinate();
                            if (isAdjacentToRoute(board, next, originRegion)) {
                                tile = next;
                                break;
                            }
                        }
                    }
                }
            }
            if (tile == null || originRegion != region) {
                continue;
            }
            // When a destination region is given, a result outside it is skipped and the next
            // direction is tried.
            if (destRegion >= 0 && destRegion != board.getRegion(tile, false)) {
                continue;
            }
            // In confirm mode nothing is collected. The shared SENTINEL instance is returned as a
            // yes-signal and the caller compares it by identity. If no direction yields a tile,
            // the result is null.
            if (confirm) {
                return SENTINEL;
            }
            // The estimate is divided by 10, since costs here are in tenths. For example, an
            // estimate of 37 is stored as 3. An unreachable estimate of Integer.MAX_VALUE still
            // becomes a large positive number after the division.
            int dist = ctx.getEvaluator().pathCost(walker,
                    ctx.getRules(), tile.getX(), tile.getY(),
                    hex.getX(), hex.getY(), Integer.MAX_VALUE);
            // The list holds at most one tile per direction, since each direction contributes at
            // most one result.
            tiles.add(new Pair<>(tile, dist / 10));
        }
        if (confirm) {
            return null;
        }
        Collections.sort(tiles, MOVE_COST_ORDER);
        return tiles;
    }

    /**
     * Checks whether the specified tile is neither open nor holds a linked base
     * element, and borders an open tile of the given region.
     *
     * @param board    The game board.
     * @param hex      The tile.
     * @param region   The region ID.
     * @return         Whether there is.
     */
    public static boolean isAdjacentToRoute(Board board, HexCoordinate hex, int region) {
        // A null tile, a linked base element or an open tile all give false. Only a blocked tile
        // next to an open tile of the region gives true.
        if (hex == null) {
            return false;
        }
        Element el = board.getTile(hex).getElement(Level.BASE);
        if (el != null && el.hasLink()) {
            return false;
        }
        if (board.getTile(hex).getTerrain().isLand()) {
            return false;
        }
        for (int k = 0; k < Direction.getValues().length; ++k) {
            Direction dir2 = Direction.getValues()[k];
            if (!board.hasNeighborIn(hex, dir2)) {
                continue;
            }
            HexCoordinate hex2 = board.getNeighbor(hex, dir2).getCoordinate();
            if (board.getTile(hex2).getTerrain().isLand() && board.getRegion(hex2, true) == region) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds best tile via movement cost (used by AI).
     *
     * @param ctx                 AI context.
     * @param unit                The unit.
     * @param hex                 The target hex.
     * @param ts                  Track set.
     * @param confirm             Whether the unit must be placeable on the tile.
     * @return                    Best tile plus move path length.
     */
    public static Pair<HexCoordinate, Integer> computeTileCost(AiContext ctx,
                                                               Element unit,
                                                               HexCoordinate hex,
                                                               TileSet<HexCoordinate> ts,
                                                               boolean confirm) {
        World w = ctx.getWorld();
        Board brd = w.getBoard();
        EvolvedWeights gt = ctx.getTreasury();
        HexCoordinate pos = unit.getPosition().getCoordinate();
        // The unit's region is read with the false flag and the target's with true. The reachable
        // tiles are then limited to the unit's region.
        int origin = brd.getRegion(pos, false);
        int destination = brd.getRegion(hex, true);
        PairList<HexCoordinate, Integer> results = BrainUtility.findReachableTilesAt(ctx, hex, origin);
        HexCoordinate cand = null;
        int cost = Integer.MAX_VALUE;

        for (int i = 0; i < results.size(); ++i) {
            HexCoordinate mid = results.get(i).getFirst();
            int dist0 = ctx.getEvaluator().pathCost(unit,
                    pos.getX(), pos.getY(), mid.getX(), mid.getY(), Integer.MAX_VALUE) / 10;
            // Each midpoint is scored by a weighted sum of the unit's distance to it and the
            // midpoint's distance to the target, both in whole steps. If there are no midpoints,
            // cand stays null, the tile is null and the cost stays MAX_VALUE.
            int score = (gt.getDistanceWeight() * (dist0) + gt.getTileCostWeight() * results.get(i).getSecond());
            if (score < cost) {
                cand = mid;
                cost = score;
            }
        }
        // The chosen midpoint may be replaced if it is already tracked. The returned cost is still
        // that of the original midpoint.
        HexCoordinate tile = BrainUtility.findBestRoute(ctx, unit, cand, ts,
                origin, destination, confirm);
        return new Pair<>(tile, cost);
    }

    /**
     * Searches from the candidate for a tile of the start region that borders
     * the destination region and is not yet in the track set, then records
     * the result in the track set.
     *
     * @param ctx                 AI context.
     * @param unit                The unit.
     * @param cand                The candidate hex.
     * @param ts                  Track set.
     * @param origin              The start region.
     * @param dest                The destination region.
     * @param confirm             Whether the unit must be placeable on the tile.
     * @return                    The tile found, or null.
     */
    public static HexCoordinate findBestRoute(AiContext ctx,
                                              Element unit,
                                              HexCoordinate cand,
                                              TileSet<HexCoordinate> ts,
                                              int origin,
                                              int dest,
                                              boolean confirm) {
        World w = ctx.getWorld();
        Board brd = w.getBoard();
        HexCoordinate best = null;
        if (cand == null) {
            return null;
        }
        HexCoordinate iter = cand;
        // The candidate is used as it stands unless another move has already claimed it in the
        // track set. Only then is a replacement searched for. If none qualifies, best stays null,
        // and null is returned without touching the track set.
        if (ts.contains(iter)) {
            ListCache<HexCoordinate> frontier = new ListCache<>(32);
            TileSet<HexCoordinate> done = new TileSet<>(32);
            for (frontier.add(iter); best == null && frontier.size() > 0; ) {
                iter = frontier.getItem(frontier.size() - 1);
                // Depth-first: the newest frontier entry is taken first. The search stops at the
                // first tile that qualifies, so that tile need not be the one closest to the
                // candidate.
                frontier.removeAt(frontier.size() - 1);
                done.add(iter);
                if (!brd.getTile(iter).getTerrain().isLand() || (brd.getRegion(iter, false) != origin)) {
                    continue;
                }
                boolean prox = false;
                for (int i = 0; i < Direction.getValues().length; ++i) {
                    Direction dir = Direction.getValues()[i];
                    if (!brd.hasNeighborIn(iter, dir)) {
                        continue;
                    }
                    HexCoordinate hex2 = brd.getNeighbor(iter, dir).getCoordinate();
                    if (brd.getTile(hex2).getTerrain().isLand() && brd.getRegion(hex2, true) == dest) {
                        prox = true;
                        break;
                    }
                }
                if (!prox) {
                    continue;
                }
                // A tile that is already tracked, or that the unit cannot be placed on when
                // confirm is set, only widens the search to its unvisited neighbours. A neighbour
                // can be queued more than once before it is visited, because done is updated only
                // when a tile is popped.
                if (ts.contains(iter) || (confirm && !unit.getPosition().canPlaceAt(w, iter))) {
                    for (int k = 0; k < Direction.getValues().length; ++k) {
                        Direction dir2 = Direction.getValues()[k];
                        if (!brd.hasNeighborIn(iter, dir2)) {
                            continue;
                        }
                        HexCoordinate hex2 = brd.getNeighbor(iter, dir2).getCoordinate();
                        if (!done.contains(hex2)) {
                            frontier.add(hex2);
                        }
                    }
                } else {
                    best = iter;
                }
            }
            iter = best;
        }
        // Whatever tile is returned is added to the track set. Later calls that share the set are
        // then steered away from it.
        if (iter != null) {
            ts.add(iter);
        }
        return iter;
    }

    /**
     * Orders unit/cost pairs by cost, lowest first.
     */
    static final class EntryCountComparator implements Comparator<Pair<Element, Integer>> {
        @Override
        public int compare(Pair<Element, Integer> a, Pair<Element, Integer> b) {
            return Integer.compare(a.getSecond(), b.getSecond());
        }
    }

    /**
     * Orders tile/cost pairs by cost, lowest first.
     */
    static final class TypeCountComparator implements Comparator<Pair<HexCoordinate, Integer>> {
        @Override
        public int compare(Pair<HexCoordinate, Integer> a, Pair<HexCoordinate, Integer> b) {
            return Integer.compare(a.getSecond(), b.getSecond());
        }
    }

    /**
     * Orders tile/(unit, cost) pairs by the unit's cost, lowest first.
     */
    static final class NestedCountComparator implements Comparator<Pair<HexCoordinate, Pair<Element, Integer>>> {
        @Override
        public int compare(Pair<HexCoordinate, Pair<Element, Integer>> a, Pair<HexCoordinate, Pair<Element, Integer>> b) {
            return Integer.compare(a.getSecond().getSecond(), b.getSecond().getSecond());
        }
    }

    /**
     * Orders units by straight-line distance from the target, nearest first, so the distance
     * bound in findBestUnitForSchemas prunes the farther units.
     */
    static final class KeyRankComparator implements Comparator<Element> {
        private final HexCoordinate target;

        KeyRankComparator(HexCoordinate target) {
            this.target = target;
        }

        @Override
        public int compare(Element a, Element b) {
            return Integer.compare(a.getPosition().getCoordinate().distanceTo(target),
                    b.getPosition().getCoordinate().distanceTo(target));
        }
    }
}
