/*
 * Legacy command holding two ids that is only turned into a Transport view message for a unit; its
 * apply and undo leave the world unchanged. DeprecatedPairMessageSerializer writes and reads both
 * ids through the static getters and setters, in the order first, second. When a view is built,
 * the second id is looked up as an actor in the world passed in.
 */
package app.dispatch.node;

import app.battle.effect.skill.Transport;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.model.card.Pending;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

@Deprecated
public final class DeprecatedPairMessage extends Command {
    public static final AbstractSerializer<DeprecatedPairMessage> SERIALIZER = new DeprecatedPairMessageSerializer();

    public Count first;

    public Count second;

    public static Count getFirst(DeprecatedPairMessage instance) {
        return instance.first;
    }

    public static Count getSecond(DeprecatedPairMessage instance) {
        return instance.second;
    }

    public Unit resolveSecond(World session) {
        // Looks the second id up as an actor on each call, so the result follows whichever world
        // is passed rather than a cached unit.
        return session.getActorFor(second);
    }

    public DeprecatedPairMessage(long id) {
        super(id);
    }

    public static Count setFirst(DeprecatedPairMessage instance, Count value) {
        instance.first = value;
        return value;
    }

    public static Count setSecond(DeprecatedPairMessage instance, Count value) {
        instance.second = value;
        return value;
    }

    @Override
    public void undo(World session) {
    }

    @Override
    public int typeCode() {
        // Type code 510, distinct from the codes the other commands here return (509, 503, 412,
        // 405, 403, 400).
        return 510;
    }

    @Override
    public void apply(World session) {
    }


    @Override
    public Message toView(Unit unit, World world, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> path) {
        // Both ids are resolved against the world argument of this call, then passed to
        // Transport.create together with the viewing unit and path finder.
        return Transport.create(unit, world, pathFinder, resolveFirst(world), resolveSecond(world));
    }

    public Pending resolveFirst(World world) {
        return null;
    }
}
