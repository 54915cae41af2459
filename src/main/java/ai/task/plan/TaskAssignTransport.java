/*
 * Matches a plan's units with transport units that can reach them. run stops early through
 * canTransport on water tiles without a linked base, then takes transports from findSchemaUnits in
 * order. A transport with an empty border whose region matches some tile reachable from the plan
 * location is scored against each remaining player's reachable tiles. When the best weighted score
 * is at most getGene108(), the transport is removed from the context and the plan. That player,
 * and any comrade close enough to the chosen tile, then leave the player list until the
 * transport's capacity is used up. Returns SUCCESS on every path.
 */
package ai.task.plan;

import app.ai.genome.EvolvedWeights;
import app.ai.plan.ActionPlan;
import app.ai.planner.AiContext;
import app.brain.planning.BrainUtility;
import app.civ.Element;
import app.game.map.Board;
import app.game.save.World;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.logging.Logs;
import app.nav.AppContext;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;

import java.util.ArrayList;
import java.util.List;

public class TaskAssignTransport extends TaskAssignBase {

    public static final AbstractSerializer<TaskAssignTransport> SERIALIZER = new TransportFactory();

    public static TaskAssignTransport create() {
        return new TaskAssignTransport();
    }

    // -----------------------------------------------------------------------------------------------------------------

    public static boolean canTransport(AiContext context, ActionPlan plan) {
        World world = context.getWorld();

        Board board = world.getBoard();
        HexCoordinate location = plan.getLocation(world);

        if (board.getTile(location).getTerrain().isWater()) {
            Element base = board.getTile(location).getElement(Level.BASE);

            if (base == null || !base.hasLink()) {
                return false;
            }
        }

        return true;
    }

    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public Task.Result run(AiContext context, ActionPlan plan) {
        World world = context.getWorld();

        Board board = world.getBoard();
        EvolvedWeights genes = context.getTreasury();

        HexCoordinate location = plan.getLocation(world);

        if (!canTransport(context, plan)) {
            return Task.Result.SUCCESS;
        }

        List<Element> players = BrainUtility.trimPlanUnits(context, plan);

        if (players.size() == 0) {
            return Task.Result.SUCCESS;
        }

        ArrayList<Pair<HexCoordinate, Integer>> nearest = BrainUtility.findReachableTiles(context, location);
        List<Element> haloes = BrainUtility.findSchemaUnits(context);

        // Each pass takes one transport off haloes, and players shrink as they are matched; the
        // loop ends when either list is empty.
        while (haloes.size() > 0 && players.size() > 0) {
            Element transport = haloes.remove(0);
            int transportTerrain = board.getRegion(transport);

            // A transport whose border already holds something is dropped, not retried.
            if (transport.getBorder().size() != 0) {
                continue;
            }

            /* is any reachable tile matching the transport? */
            {
                boolean found = false;

                for (int index = 0; index < nearest.size(); index++) {
                    HexCoordinate check = nearest.get(index).getFirst();

                    if (transportTerrain == board.getRegion(check, false)) {
                        found = true;
                        break;
                    }
                }

                // A transport with no matching region ends the whole search, not just this
                // transport, so later transports are never tried.
                if (!found) {
                    break;
                }
            }

            HexCoordinate position = transport.getPosition().getCoordinate();
            // quota is the transport's capacity and limits how many players it can take in this
            // pass.
            int quota = transport.getBorder().getConfig().getCapacity();

            for (int index = 0; index < players.size() && quota > 0; /* no index++ */) {
                Element profile = players.get(index);

                ArrayList<Pair<HexCoordinate, Integer>> shallow = BrainUtility.findReachableTilesAt(context, profile.getPosition().getCoordinate(), transportTerrain);

                // When a player has no reachable tile in the transport's region, this transport is
                // given up and the outer loop takes the next one.
                if (shallow.size() == 0) {
                    break; /* try with another transport */
                }

                HexCoordinate best = null;
                int value = Integer.MAX_VALUE, distance = 0;

                for (int index2 = 0; index2 < shallow.size(); index2++) {
                    HexCoordinate test = shallow.get(index2).getFirst();

                    // Path cost is divided by 10 before weighting; a tile with an unreachable
                    // MAX_VALUE cost is skipped.
                    int span = context.getEvaluator().pathCost(transport, position.getX(), position.getY(), test.getX(), test.getY(), Integer.MAX_VALUE);
                    if (span == Integer.MAX_VALUE) {
                        continue;
                    }
                    span /= 10;
                    // With getGene106() 2, span 30 (cost 305 / 10), getGene107() 3 and a pair
                    // second value of 4, the score is 2*30 + 3*4 = 72; the lowest score wins and
                    // its span is kept as distance.
                    int comp = genes.getGene106() * span + genes.getGene107() * shallow.get(index2).getSecond();

                    if (comp < value) {
                        best = test;
                        value = comp;
                        distance = span;
                    }
                }

                // The best tile is accepted only when its score is at most getGene108(); otherwise
                // index advances to try the next player with the same transport.
                if (value <= genes.getGene108()) {
                    context.removeEntry(transport);
                    plan.removeElement(transport);

                    for (int index2 = 0; index2 < transport.getBorder().size(); index2++) {
                        Element hosted = transport.getBorder().getAt(index2);

                        if (context.containsEntry(hosted)) {
                            context.removeEntry(hosted);
                            plan.removeElement(hosted);
                        } else {
                            if (AppContext.getInstance().isDebugEnabled()) {
                                Logs.debug("TaskAssignTransport (" + plan + "): coding error: our transport has units hosted belonging to other plan!");
                            }
                        }
                    }

                    players.remove(index);
                    quota--;

                    // Starting at index works because remove moved the next player into that slot.
                    // Each comrade is scored with the transport's distance in place of span, and
                    // with its own path cost to best, divided by 10, in place of the tile's second
                    // value. Matches are removed, and others are passed by advancing index2.
                    for (int index2 = index /* this is not a typo */; index2 < players.size() && quota > 0; /* no index2++ */) {
                        Element comrade = players.get(index2);
                        HexCoordinate spot = comrade.getPosition().getCoordinate();

                        int overall = context.getEvaluator().pathCost(comrade, spot.getX(), spot.getY(), best.getX(), best.getY(), Integer.MAX_VALUE);

                        if (overall != Integer.MAX_VALUE && genes.getGene106() * distance + genes.getGene107() * (overall / 10) <= genes.getGene108()) {
                            players.remove(index2);
                            quota--;

                        } else {
                            index2++;
                        }
                    }

                } else {
                    index++;
                }
            }
        }

        return Task.Result.SUCCESS;
    }

    @Override
    public String toString() {
        return "Assign-T";
    }

    // -----------------------------------------------------------------------------------------------------------------


}
