/*
 * Defines a timestamped command that assigns a level value as a unit's type. create stamps the
 * command with the world clock's time and stores the source unit's position value together with
 * the level value. apply and toView each look the unit up again through the world from that stored
 * position and pass it to AssignTypeOrder. undo does nothing, the command reports type code 300,
 * and FACTORY holds its serializer.
 */
package app.dispatch.node;

import app.battle.effect.skill.AssignTypeOrder;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.LevelValue;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

public final class LayerOp extends Command {

    /**
     * One serializer instance is shared by every LayerOp.
     */
    public static final AbstractSerializer<LayerOp> FACTORY = new SecondaryReferenceNodeSerializer();
    public LevelValue layer;
    public Count sourceData;

    public LayerOp(long timestamp) {
        super(timestamp);
    }

    /**
     * An empty command for the serializer to fill in; the serializer argument is not used.
     */
    public LayerOp(long timestamp, SecondaryReferenceNodeSerializer serializer) {
        this(timestamp);
    }

    /**
     * The static accessors read or write fields on a given op; each setter returns the value it
     * stored.
     */
    public static Count getSourceData(LayerOp op) {
        return op.sourceData;
    }

    public static Count setSourceData(LayerOp op, Count sourceData) {
        op.sourceData = sourceData;
        return sourceData;
    }

    public static LevelValue getLayer(LayerOp op) {
        return op.layer;
    }

    public static LevelValue setLayer(LayerOp op, LevelValue layer) {
        op.layer = layer;
        return layer;
    }

    /**
     * Only the unit's position value is kept, not the unit itself, so the source is resolved again
     * whenever it is needed.
     */
    public static LayerOp create(World game, Unit source, LevelValue unitType) {
        LayerOp msg = new LayerOp(game.getClock().now());
        msg.sourceData = source.getPositionValue();
        msg.layer = unitType;
        return msg;
    }

    public LevelValue getTargetUnitType() {
        return layer;
    }

    public void setTargetUnitType(LevelValue unitType) {
        this.layer = unitType;
    }

    @Override
    public void undo(World game) {
        // nothing to do
    }

    @Override
    public void apply(World game) {
        // The target unit is looked up at apply time rather than taken from create.
        AssignTypeOrder.applyType(game, resolveSource(game), getTargetUnitType());
    }

    @Override
    public int typeCode() {
        return 300;
    }

    @Override
    public Message toView(Unit sender, World game, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> path) {
        // The path finder is passed on, but the path argument is not used.
        return AssignTypeOrder.create(sender, game, pathFinder, resolveSource(game),
                getTargetUnitType());
    }

    /**
     * Returns whichever actor the world holds for the stored position at the moment of the call.
     */
    public Unit resolveSource(World game) {
        return game.getActorFor(sourceData);
    }
}
