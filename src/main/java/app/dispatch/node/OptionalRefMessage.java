/*
 * Journal command pairing a required Unit reference with an optional Invention reference. Both are
 * resolved against the World and passed to ResearchAssignAction, either to change the world when
 * applied or to build a client Message. create builds one from live objects and takes a fresh id
 * from the world clock, while the serializer rebuilds one from its stored references.
 */
package app.dispatch.node;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Invention;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import app.battle.effect.skill.ResearchAssignAction;
import game.map.hex.HexCoordinate;

import java.util.List;

public final class OptionalRefMessage extends Command {
    public static final AbstractSerializer<OptionalRefMessage> SERIALIZER = new OptionalRefMessageSerializer();

    public Count ref;
    /**
     * Null means no invention: resolveOptionalRef then returns null without a lookup, and the
     * serializer writes a false flag instead of a value.
     */
    public Count optionalRef;

    // Creates an empty instance for the serializer to fill in; the serializer argument is not used.
    public OptionalRefMessage(long id, OptionalRefMessageSerializer serializer) {
        this(id);
    }

    public OptionalRefMessage(long id) {
        super(id);
    }

    @Override
    public void apply(World context) {
        ResearchAssignAction.applyTo(context, this.resolveRef(context), this.resolveOptionalRef(context));
    }

    public Unit resolveRef(World context) {
        return context.getActorFor(this.ref);
    }

    public Invention resolveOptionalRef(World context) {
        if (this.optionalRef == null) {
            return null;
        }

        return context.getInventionFor(this.optionalRef);
    }

    public static OptionalRefMessage create(World context, Unit unit, Invention invention) {
        OptionalRefMessage message = new OptionalRefMessage(context.getClock().nextId());
        message.ref = unit.getPositionValue();
        // A null invention is kept as a null optionalRef, so resolveOptionalRef later returns null
        // again instead of asking the world.
        message.optionalRef = invention != null ? invention.getValue() : null;
        return message;
    }

    @Override
    public void undo(World context) {
    }

    @Override
    public Message toView(Unit entity, World context, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> coordinates) {
        return ResearchAssignAction.create(entity, context, pathFinder, this.resolveRef(context), this.resolveOptionalRef(context));
    }

    @Override
    public int typeCode() {
        return 306;
    }
}
