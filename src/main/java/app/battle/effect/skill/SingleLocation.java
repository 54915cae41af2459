package app.battle.effect.skill;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;

/**
 * Message equipping one element with its offense: the owner pays the offense costs and the
 * element's arm is set attacking. The element is kept by its id.
 */
public final class SingleLocation extends Message {
    public static final AbstractSerializer<SingleLocation> adapter = new SingleLocationAdapter();

    public Count target;

    public SingleLocation() {
    }

    public Element resolveTarget(World world) {
        return world.getElementFor(target);
    }

    @Override
    public void writePayload(World world) {
        applyRecord(world, resolveTarget(world));
    }

    @Override
    public void writeBody(World world) {
    }

    @Override
    public int getType() {
        return 416;
    }

    /**
     * Ownership follows the rule of the other element orders: the size's owner, otherwise the
     * tile owner pays.
     */
    public static void applyRecord(World world, Element element) {
        Unit owner = element.hasSize() ? element.getSize().getOwner() : element.getPosition().getTile().getOwner();
        element.getStyle().revertOffense(owner);
        element.getStyle().setAttacking(true);
    }

    /**
     * Returns null unless the viewer owns the element, its arm can attack and the viewer can pay
     * the offense costs.
     */
    public static SingleLocation createFromRecord(Unit viewpoint, World world, PathFinder<Element, ElementData, Unit> finder, Element element) {
        if (element == null || !element.hasStyle()) {
            return null;
        }
        if (element.hasSize() && !viewpoint.equals(element.getSize().getOwner())) {
            return null;
        }
        if (!element.hasSize() && !viewpoint.equals(element.getPosition().getTile().getOwner())) {
            return null;
        }
        if (!element.getStyle().canAttack() || !element.getStyle().hasOffenseResources(viewpoint)) {
            return null;
        }
        final SingleLocation message = new SingleLocation();
        message.target = element.getId();
        return message;
    }
}
