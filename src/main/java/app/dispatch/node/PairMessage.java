/*
 * Links an element to an army. The command stores the element's offset and the army's value, and
 * on apply resolves both through the world and commits them with JMessage.commit. create builds it
 * from live objects with the clock's next id. toView resolves the same pair for a viewing unit
 * through JMessage.create. PairMessageSerializer carries the two ids.
 */
package app.dispatch.node;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.estate.codec.Army;
import app.game.save.World;
import app.battle.effect.skill.JMessage;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

public final class PairMessage extends Command {
    public static final AbstractSerializer<PairMessage> SERIALIZER = new PairMessageSerializer();

    public Count first;

    public Count second;

    public static Count getFirst(PairMessage instance) {
        return instance.first;
    }

    public static Count getSecond(PairMessage instance) {
        return instance.second;
    }

    public Element resolveSource(World session) {
        // first holds the element's offset, looked up with getElement on each call.
        return session.getElement(first);
    }

    public Army resolveTarget(World session) {
        // second holds the army's value, looked up with getArmy on each call.
        return session.getArmy(second);
    }

    public PairMessage(long id) {
        super(id);
    }

    public static Count setFirst(PairMessage instance, Count value) {
        instance.first = value;
        return value;
    }

    public static Count setSecond(PairMessage instance, Count value) {
        instance.second = value;
        return value;
    }

    @Override
    public void undo(World session) {
    }

    @Override
    public int typeCode() {
        // Type code 412 for this command kind.
        return 412;
    }

    @Override
    public void apply(World session) {
        JMessage.commit(session, resolveSource(session), resolveTarget(session));
    }


    @Override
    public Message toView(Unit unit, World world, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> path) {
        return JMessage.create(unit, world, pathFinder, resolveSource(world), resolveTarget(world));
    }

    public static PairMessage create(World session, Element source, Army target) {
        PairMessage instance = new PairMessage(session.getClock().nextId());
        instance.first = source.getOffset();
        instance.second = target.getValue();
        return instance;
    }

}
