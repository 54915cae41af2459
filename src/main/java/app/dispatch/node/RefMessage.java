/*
 * Journal command that holds one Unit reference and delegates to ShieldSpell. apply resolves the
 * reference and passes it to ShieldSpell.apply, and toView uses it to build a client Message. Two
 * static helpers expose ShieldSpell's power figures. create records the source unit's position
 * value under a fresh clock id.
 */
package app.dispatch.node;

import app.battle.effect.skill.ShieldSpell;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

public final class RefMessage extends Command {
    public static final AbstractSerializer<RefMessage> SERIALIZER = new RefMessageSerializer();

    public Count ref;

    // Creates an empty instance for the serializer to fill in; the serializer argument is not used.
    public RefMessage(long id, RefMessageSerializer serializer) {
        this(id);
    }

    public RefMessage(long id) {
        super(id);
    }

    @Override
    public void apply(World context) {
        ShieldSpell.apply(context, this.resolveRef(context));
    }

    /**
     * Static pass-throughs, so callers can read ShieldSpell's power values through this command
     * type without an instance.
     */
    public static int getBasePower() {
        return ShieldSpell.getBasePower();
    }

    public static int countPower(World context, Unit unit) {
        return ShieldSpell.countPower(context, unit);
    }

    public static RefMessage create(World context, Unit source) {
        RefMessage message = new RefMessage(context.getClock().nextId());
        // resolveRef later maps this position value back to a unit through World.getActorFor.
        message.ref = source.getPositionValue();
        return message;
    }

    @Override
    public Message toView(Unit entity, World context, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> coordinates) {
        return ShieldSpell.create(entity, context, pathFinder, this.resolveRef(context));
    }

    @Override
    public void undo(World context) {
    }

    public Unit resolveRef(World context) {
        return context.getActorFor(this.ref);
    }

    @Override
    public int typeCode() {
        return 310;
    }
}
