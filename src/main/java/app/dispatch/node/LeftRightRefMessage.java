/*
 * Journal command that records two references, resolves the left one to a Unit and the right one
 * to an Envelope against the World, and hands both to TileSwapAction. apply uses them to change
 * the world and toView uses them to build a client Message. Its serializer fills leftRef and
 * rightRef after constructing an empty instance.
 */
package app.dispatch.node;

import app.battle.effect.skill.TileSwapAction;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Envelope;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

public final class LeftRightRefMessage extends Command {
    /**
     * Shared serializer instance through which this command is written and read.
     */
    public static final AbstractSerializer<LeftRightRefMessage> SERIALIZER13 = new LeftRightRefMessageSerializer();

    public Count leftRef;
    public Count rightRef;

    // Creates an empty instance for the serializer to fill in; the serializer argument is not used.
    public LeftRightRefMessage(long id, LeftRightRefMessageSerializer serializer) {
        this(id);
    }

    public LeftRightRefMessage(long id) {
        super(id);
    }

    @Override
    public void apply(World context) {
        TileSwapAction.applyTo(context, this.resolveLeft(context), this.resolveRight(context));
    }

    public Unit resolveLeft(World context) {
        return context.getActorFor(this.leftRef);
    }

    public Envelope resolveRight(World context) {
        // A null rightRef skips the world lookup, and null is passed on to TileSwapAction in both
        // apply and toView.
        return this.rightRef != null ? context.getNoticeFor(this.rightRef) : null;
    }

    @Override
    public void undo(World context) {
    }

    @Override
    public Message toView(Unit entity, World context, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> coordinates) {
        return TileSwapAction.create(entity, context, pathFinder, this.resolveLeft(context), this.resolveRight(context));
    }

    @Override
    public int typeCode() {
        return 307;
    }

}
