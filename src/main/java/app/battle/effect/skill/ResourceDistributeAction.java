/*
 * Removes a piece and spreads its capacity as population over other pieces. create checks that the
 * piece has an unlocked spec the actor may use and that the actor owns it. Ownership goes through
 * the size owner when the piece has a size, otherwise through its position owner. The piece must
 * also not be flagged. create then stores the piece id, writePayload looks the piece up again and
 * calls distribute, and ResourceDistributeSerializer carries the id.
 */
package app.battle.effect.skill;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.model.stats.BattleStats;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResourceDistributeAction extends Message {
    public final static AbstractSerializer<ResourceDistributeAction> serializer = new ResourceDistributeSerializer();

    private Count source;

    public ResourceDistributeAction() {
    }

    public Element getSourceUnit(World world) {
        return world.getPieceFor(source);
    }

    @Override
    public void writePayload(World world) {
        distribute(world, getSourceUnit(world));
    }

    @Override
    public int getType() {
        return 404;
    }

    @Override
    public void writeBody(World world) {
    }

    public static ResourceDistributeAction create(Unit actor, World world, PathFinder<Element, ElementData, Unit> pathFinder, Element piece) {
        if (piece == null) {
            return null;
        }
        // Rejects a piece without an image, without a spec, or with a locked spec.
        if (!piece.hasImage() || !piece.getImage().hasSpec() || piece.getImage().getSpec().isLocked()) {
            return null;
        }
        if (!piece.getImage().getSpec().canBeUsedBy(actor)) {
            return null;
        }
        if (piece.hasSize()) {
            if (!actor.equals(piece.getSize().getOwnerUnit())) {
                return null;
            }
        } else {
            if (!actor.equals(piece.getPosition().getOwner())) {
                return null;
            }
        }
        // A sized piece that is flagged cannot be distributed.
        if (piece.hasSize() && piece.getSize().isFlagged()) {
            return null;
        }
        final ResourceDistributeAction action = new ResourceDistributeAction();
        action.source = piece.getId();
        return action;
    }

    /**
     * Removes the piece and hands its capacity out to the nearest receivers,
     * each taking 40% of what is left; the remainder goes to the nearest one.
     */
    public static void distribute(World world, Element piece) {
        // A piece no longer found in the world makes the action a no-op.
        if (piece == null) {
            return;
        }
        final Unit unit;
        // The owner is found the same way create checked ownership.
        if (piece.hasSize()) {
            unit = piece.getSize().getOwnerUnit();
        } else {
            unit = piece.getPosition().getOwner();
        }
        // The spec is released for the owner before the capacity is read and the piece removed.
        piece.getImage().getSpec().release(unit);
        int remaining = piece.getImage().getCapacity();
        final int neighbours = unit.getSettlementCount(world);
        final List<Element> receivers;
        // With settlements, the receivers are the owner's settlements by index; otherwise they are
        // all board matters plus every other piece that has a link.
        if (neighbours > 0) {
            receivers = new ArrayList<>(neighbours);
            for (int i = 0; i < neighbours; i++) {
                final Element other = BattleStats.findUnit(world, unit, i);
                receivers.add(other);
            }
        } else {
            receivers = new ArrayList<>(world.getBoard().getMatters(world));
            for (int i = 0; i < world.getPieceCount(); i++) {
                final Element other = world.getPieceAt(i);
                if (other.hasLink() && other != piece) {
                    receivers.add(other);
                }
            }
        }
        // With no receivers the capacity is not handed out, but the piece is still removed below.
        if (receivers.size() > 0) {
            final DistanceComparator comp = new DistanceComparator(piece.getPosition().getCoordinate());
            Collections.sort(receivers, comp);
            for (int i = 0; i < receivers.size(); i++) {
                final Element other = receivers.get(i);
                // Each receiver takes 40% of what remains, rounded down: capacity 100 over three
                // receivers gives 40, 24 and 14, leaving 22.
                final int portion = remaining * 40 / 100;
                remaining -= portion;
                other.getLink().setPopulation(world, other.getLink().getPopulation() + portion);
            }
            // Adding the leftover to the nearest receiver keeps the total handed out equal to the
            // capacity; in the example it ends with 40 + 22 = 62.
            final Element first = receivers.get(0);
            first.getLink().setPopulation(world, first.getLink().getPopulation() + remaining);
        }
        // Removal comes after the receivers are chosen and paid, and clearBoard follows it.
        world.removePiece(piece);
        world.clearBoard();
    }

    static Count setSource(ResourceDistributeAction mut, Count id) {
        mut.source = id;
        return id;
    }

    static Count getSource(ResourceDistributeAction mut) {
        return mut.source;
    }
}
