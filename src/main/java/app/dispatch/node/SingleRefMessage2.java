/*
 * Journal command holding one Element reference that ResetCardSpell uses. apply uses it to change
 * the World and toView uses it to build a client Message. create stores the element id under a
 * fresh clock id, and resolveRef maps it back with getPieceFor each time it is called.
 */
package app.dispatch.node;

import app.battle.effect.skill.ResetCardSpell;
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

public final class SingleRefMessage2 extends Command {
    public static final AbstractSerializer<SingleRefMessage2> SERIALIZER = new SingleRefMessageSerializer2();

    /**
     * An Element id, filled either by create from element.getId() or by
     * SingleRefMessageSerializer2 when read back.
     */
    public Count ref;

    // Creates an empty instance for the serializer to fill in; the serializer argument is not used.
    public SingleRefMessage2(long id, SingleRefMessageSerializer2 serializer) {
        this(id);
    }

    public SingleRefMessage2(long id) {
        super(id);
    }

    @Override
    public Message toView(Unit entity, World context, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> coordinates) {
        return ResetCardSpell.create(entity, context, pathFinder, this.resolveRef(context));
    }

    @Override
    public void undo(World context) {
    }

    public static SingleRefMessage2 create(World context, Element element) {
        SingleRefMessage2 message = new SingleRefMessage2(context.getClock().nextId());
        message.ref = element.getId();
        return message;
    }

    @Override
    public void apply(World context) {
        // The element is looked up anew here rather than cached from create, so apply uses
        // whatever getPieceFor returns for the stored id.
        ResetCardSpell.apply(context, this.resolveRef(context));
    }

    public Element resolveRef(World context) {
        return context.getPieceFor(this.ref);
    }

    @Override
    public int typeCode() {
        return 407;
    }
}
