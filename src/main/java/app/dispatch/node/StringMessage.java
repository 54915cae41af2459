/*
 * Journal command pairing an Element reference with a text value, both handed to RenameSpell.
 * apply uses them to change the World and toView uses them to build a client Message. create takes
 * the element's id and the text under a fresh clock id. The text travels as a plain string, while
 * the element is looked up again through getPieceFor.
 */
package app.dispatch.node;

import app.battle.effect.skill.RenameSpell;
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

public final class StringMessage extends Command {
    public static final AbstractSerializer<StringMessage> SERIALIZER = new StringMessageSerializer();

    public Count ref;
    /**
     * Kept as given by create or the serializer, and getText returns this field directly, so the
     * text reaches RenameSpell exactly as stored.
     */
    public String text;

    // Creates an empty instance for the serializer to fill in; the serializer argument is not used.
    public StringMessage(long id, StringMessageSerializer serializer) {
        this(id);
    }

    public StringMessage(long id) {
        super(id);
    }

    @Override
    public void apply(World context) {
        RenameSpell.apply(context, this.resolveRef(context), this.getText());
    }

    public String getText() {
        return this.text;
    }

    public static StringMessage create(World context, Element element, String text) {
        StringMessage message = new StringMessage(context.getClock().nextId());
        message.ref = element.getId();
        message.text = text;
        return message;
    }

    @Override
    public void undo(World context) {
    }

    @Override
    public Message toView(Unit entity, World context, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> coordinates) {
        return RenameSpell.create(entity, context, pathFinder, this.resolveRef(context), this.getText());
    }

    public Element resolveRef(World context) {
        return context.getPieceFor(this.ref);
    }

    @Override
    public int typeCode() {
        return 422;
    }
}
