/*
 * Builds and applies a message that attaches an estate to an element's link. create runs the
 * checks and keeps only the key values of the element and the estate. When the message is applied,
 * writePayload resolves those keys back through the World and calls perform. writeBody does
 * nothing for this type.
 */
package app.battle.effect.skill;

import app.loader2.Serializer;
import app.id.Count;
import app.game.save.World;
import app.civ.Element;
import app.civ.ElementData;
import app.estate.codec.Estate;
import app.pathfind.PathFinder;
import app.net.protocol.message.Message;
import app.diplomacy.Unit;

// Adds an estate to an element's link (the city takes the decree once its owner has paid the costs).
public final class AttackAction extends Message {
    public static final Serializer<AttackAction> codec = new AttackActionCodec();

    /**
     * Key value of the element whose link receives the decree; resolved with World.getPieceFor.
     */
    public Count source;
    /**
     * Key value of the estate; resolved with World.getEstateFor.
     */
    public Count target;

    public static Count getSource(AttackAction action) { return action.source; }
    public static Count getTarget(AttackAction action) { return action.target; }

    public static Count setSource(AttackAction action, Count source) {
        action.source = source;
        return source;
    }

    public static Count setTarget(AttackAction action, Count target) {
        action.target = target;
        return target;
    }

    @Override
    public int getType() { return 410; }

    public AttackAction() {}

    /**
     * Returns null on the first failed check, so a null result means no message is built. The
     * element must have a size owned by owner, and a link that accepts the estate for this world.
     */
    public static AttackAction create(Unit owner, World world, PathFinder<Element, ElementData, Unit> map, Element section, Estate target) {
        if (section == null) { return null; }
        if (section.getSize() == null || !owner.equals(section.getSize().getOwner())) { return null; }
        if (target == null) { return null; }
        if (!target.canAffordCosts(owner)) { return null; }
        if (!section.hasLink() || !section.getLink().canAddDecree(world, target)) { return null; }

        AttackAction action = new AttackAction();
        action.source = section.getKeyValue();
        action.target = target.getKeyValue();
        return action;
    }

    public static void perform(World world, Element section, Estate target) {
        // Costs are charged to the owner of the element's size, which create required to equal the
        // requesting unit, before the decree is added.
        target.applyCosts(section.getSize().getOwner());
        section.getLink().addDecree(target);
    }

    public AttackAction(AttackActionCodec serializer) {
        this();
    }

    @Override
    public void writePayload(World world) {
        AttackAction.perform(world, resolveSource(world), resolveTarget(world));
    }

    @Override
    public void writeBody(World world) {

    }

    public Estate resolveTarget(World world) {
        return world.getEstateFor(target);
    }

    public Element resolveSource(World world) {
        return world.getPieceFor(source);
    }

}
