/*
 * Journal command carrying a Unit reference and a DrawOffer value, which are handed together to
 * ApplyEffectAction. apply uses them to change the World and toView uses them to build a client
 * Message. Unlike the reference, the DrawOffer is stored and serialized as a value and is not
 * looked up in the world. create fills both fields from live objects under a fresh clock id.
 */
package app.dispatch.node;

import app.battle.effect.skill.ApplyEffectAction;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.DrawOffer;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

public final class RefAndValueMessage extends Command {
    public static final AbstractSerializer<RefAndValueMessage> SERIALIZER = new RefAndValueMessageSerializer();

    public Count ref;
    /**
     * Stored directly rather than as a Count, so using it needs no world lookup.
     */
    public DrawOffer valueRef;

    // Creates an empty instance for the serializer to fill in; the serializer argument is not used.
    public RefAndValueMessage(long id, RefAndValueMessageSerializer serializer) {
        this(id);
    }

    public RefAndValueMessage(long id) {
        super(id);
    }

    @Override
    public void apply(World context) {
        ApplyEffectAction.applyTo(context, this.resolveRef(context), this.getValueRef());
    }

    public DrawOffer getValueRef() {
        return this.valueRef;
    }

    public static RefAndValueMessage create(World context, Unit target, DrawOffer offer) {
        RefAndValueMessage message = new RefAndValueMessage(context.getClock().nextId());
        message.ref = target.getPositionValue();
        message.valueRef = offer;
        return message;
    }

    @Override
    public Message toView(Unit entity, World context, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> coordinates) {
        // ApplyEffectAction.create takes the offer before the unit, the reverse of the argument
        // order applyTo uses.
        return ApplyEffectAction.create(entity, context, pathFinder, this.getValueRef(), this.resolveRef(context));
    }

    @Override
    public void undo(World context) {
    }

    public Unit resolveRef(World context) {
        return context.getActorFor(this.ref);
    }

    @Override
    public int typeCode() {
        return 308;
    }
}
