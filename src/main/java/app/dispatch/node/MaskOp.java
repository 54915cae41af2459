/*
 * Defines a timestamped command that assigns a capability mask as a unit's structure. create
 * stamps the command with the world clock's time and stores the source unit's position value
 * together with the mask. apply and toView each look the unit up again from that position and pass
 * it to AssignStructureOrder. undo does nothing, the command reports type code 513, and FACTORY
 * holds its serializer.
 */
package app.dispatch.node;

import app.battle.effect.skill.AssignStructureOrder;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Occupant;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

public final class MaskOp extends Command {

    public static final AbstractSerializer<MaskOp> FACTORY = new SecondaryIndexedNodeSerializer();
    public Occupant.Mask capability;
    public Count sourceData;

    public MaskOp(long timestamp) {
        super(timestamp);
    }

    /**
     * The unit is stored as its position value, so apply later resolves whichever actor the world
     * holds there.
     */
    public static MaskOp create(World game, Unit source, Occupant.Mask cap) {
        MaskOp msg = new MaskOp(game.getClock().now());
        msg.sourceData = source.getPositionValue();
        msg.capability = cap;
        return msg;
    }

    public Occupant.Mask getCapability() {
        return capability;
    }

    @Override
    public void undo(World game) {
        // nothing to do
    }

    @Override
    public void apply(World game) {
        AssignStructureOrder.applyStructure(game, resolveSource(game), getCapability());
    }

    @Override
    public int typeCode() {
        return 513;
    }

    @Override
    public Message toView(Unit sender, World game, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> path) {
        // Unlike LayerOp, this passes on neither the path finder nor the path.
        return AssignStructureOrder.create(sender, game, resolveSource(game), getCapability());
    }

    /**
     * The lookup runs on each call, so apply and toView each resolve the actor separately.
     */
    public Unit resolveSource(World game) {
        return game.getActorFor(sourceData);
    }
}
