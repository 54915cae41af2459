/*
 * Journal command holding two Element references that TransferPower always receives in order,
 * first then second. This holds both when applying to the World and when building a client
 * Message. The references are resolved with getPieceFor on each call. There is no create helper
 * here, so instances come from the serializer or the id constructor.
 */
package app.dispatch.node;

import app.battle.effect.skill.TransferPower;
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

public final class RefPairMessage extends Command {
    public static final AbstractSerializer<RefPairMessage> SERIALIZER = new RefPairMessageSerializer();

    /**
     * Order matters: first is passed before second to TransferPower, and the serializer keeps that
     * order.
     */
    public Count first;
    public Count second;

    // Creates an empty instance for the serializer to fill in; the serializer argument is not used.
    public RefPairMessage(long id, RefPairMessageSerializer serializer) {
        this(id);
    }

    public RefPairMessage(long id) {
        super(id);
    }

    @Override
    public void apply(World context) {
        TransferPower.transfer(context, this.resolveFirst(context), this.resolveSecond(context));
    }

    public Element resolveFirst(World context) {
        return context.getPieceFor(this.first);
    }

    public Element resolveSecond(World context) {
        return context.getPieceFor(this.second);
    }

    @Override
    public void undo(World context) {
    }

    @Override
    public Message toView(Unit entity, World context, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> coordinates) {
        return TransferPower.create(entity, context, pathFinder, this.resolveFirst(context), this.resolveSecond(context));
    }

    @Override
    public int typeCode() {
        return 409;
    }
}
