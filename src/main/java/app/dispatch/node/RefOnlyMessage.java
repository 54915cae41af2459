/*
 * Journal command holding one reference to an Element, which is resolved through World.getPieceFor
 * and passed to ResourceDistributeAction. apply uses it to distribute and toView uses it to build
 * a client Message. create stores the element's id under a fresh clock id, and the serializer
 * restores ref alone.
 */
package app.dispatch.node;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import app.battle.effect.skill.ResourceDistributeAction;
import game.map.hex.HexCoordinate;

import java.util.List;

public final class RefOnlyMessage extends Command {
    public static final AbstractSerializer<RefOnlyMessage> SERIALIZER = new RefOnlyMessageSerializer();

    /**
     * Holds an Element id, not a unit position value, so it is looked up with getPieceFor rather
     * than getActorFor.
     */
    public Count ref;

    // Creates an empty instance for the serializer to fill in; the serializer argument is not used.
    public RefOnlyMessage(long id, RefOnlyMessageSerializer serializer) {
        this(id);
    }

    public RefOnlyMessage(long id) {
        super(id);
    }

    @Override
    public void apply(World context) {
        ResourceDistributeAction.distribute(context, this.resolveRef(context));
    }

    public Element resolveRef(World context) {
        return context.getPieceFor(this.ref);
    }

    public static RefOnlyMessage create(World context, Element element) {
        RefOnlyMessage message = new RefOnlyMessage(context.getClock().nextId());
        // The id is resolved again on each apply and toView, so each call works with whatever
        // getPieceFor returns at that point.
        message.ref = element.getId();
        return message;
    }

    @Override
    public void undo(World context) {
    }

    @Override
    public Message toView(Unit entity, World context, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> coordinates) {
        return ResourceDistributeAction.create(entity, context, pathFinder, this.resolveRef(context));
    }

    @Override
    public int typeCode() {
        return 404;
    }
}
