/*
 * Holds one element offset. On apply it resolves the element through the world and passes it to
 * Encamp.apply. toView hands the same element to Encamp.tryCreate for the viewing unit. create
 * takes the clock's next id and the element's offset, and SingleMessageSerializer carries that one
 * field.
 */
package app.dispatch.node;

import app.battle.effect.skill.Encamp;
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

public final class SingleMessage extends Command {
    public static final AbstractSerializer<SingleMessage> SERIALIZER = new SingleMessageSerializer();

    public Count target;

    public static Count getTarget(SingleMessage instance) {
        return instance.target;
    }

    public Element resolveTarget(World session) {
        return session.getElement(target);
    }

    public SingleMessage(long id) {
        super(id);
    }

    public static Count setTarget(SingleMessage instance, Count value) {
        instance.target = value;
        return value;
    }

    @Override
    public void undo(World session) {
    }

    @Override
    public int typeCode() {
        // Type code 405; SingleRefMessage does the same work under code 400.
        return 405;
    }

    @Override
    public void apply(World session) {
        Encamp.apply(session, resolveTarget(session));
    }


    @Override
    public Message toView(Unit unit, World world, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> path) {
    return Encamp.tryCreate(unit, world, pathFinder, resolveTarget(world));
    }

    public static SingleMessage create(World session, Element target) {
        SingleMessage instance = new SingleMessage(session.getClock().nextId());
        // The element is kept by its offset, which resolveTarget later passes to getElement.
        instance.target = target.getOffset();
        return instance;
    }

}
