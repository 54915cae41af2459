/*
 * Builds and applies a message that takes an estate back out of an element's link. create checks
 * that the requesting unit owns the element, that the estate's produced amounts can be applied to
 * it and that the link currently holds the estate. It then keeps only the two key values, and
 * writePayload resolves them through the World and runs perform.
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

// Removes an estate from an element's link (the city gives the decree up and its produced amounts go to the owner).
public final class MoveAction extends Message {
    public static final Serializer<MoveAction> codec = new PositionPairSerializer();

    public Count source;
    public Count target;

    public static Count getSource(MoveAction action) { return action.source; }
    public static Count getTarget(MoveAction action) { return action.target; }

    public static Count setSource(MoveAction action, Count source) {
        action.source = source;
        return source;
    }

    public static Count setTarget(MoveAction action, Count target) {
        action.target = target;
        return target;
    }

    @Override
    public int getType() { return 411; }

    public MoveAction() {}

    /**
     * Returns null when any check fails; only an estate already in the element's link can be
     * removed.
     */
    public static MoveAction create(Unit owner, World world, PathFinder<Element, ElementData, Unit> map, Element section, Estate target) {
        if (section == null) { return null; }
        if (!owner.equals(section.getSize().getOwner())) { return null; }
        if (target == null) { return null; }
        if (!target.canApplyProduced(owner)) { return null; }
        if (!section.hasLink() || !section.getLink().containsDecree(target)) { return null; }

        MoveAction action = new MoveAction();
        action.source = section.getKeyValue();
        action.target = target.getKeyValue();
        return action;
    }

    public static void perform(World world, Element section, Estate target) {
        // The produced amounts are credited to the owner before the decree leaves the link.
        target.applyProduced(section.getSize().getOwner());
        section.getLink().removeDecree(target);
    }

    /**
     * Used by the codec when reading; the serializer argument is not kept.
     */
    public MoveAction(PositionPairSerializer serializer) {
        this();
    }

    @Override
    public void writePayload(World world) {
        MoveAction.perform(world, resolveSource(world), resolveTarget(world));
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
