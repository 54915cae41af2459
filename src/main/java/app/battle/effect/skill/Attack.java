/*
 * Builds and applies a message, of type 421, that sets the fortified flag on one board element.
 * resolveAttack checks the target and records its id. When the message is applied, writePayload
 * looks the element up by that id and markDirty sets the flag, while writeBody does nothing.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.net.protocol.message.Message;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.pathfind.PathFinder;
import app.loader2.AbstractSerializer;
import app.id.Count;

public final class Attack extends Message
{
    public Count target;
    public static final AbstractSerializer<Attack> serializer;
    
    /**
     * The codec argument is ignored; this only delegates to the no-argument constructor.
     */
    public Attack(final LocationActionCodec codec) {
        this();
    }
    
    @Override
    public int getType() {
        return 421;
    }
    
    public Attack() {
    }
    
    @Override
    public void writePayload(final World world) {
        markDirty(world, this.findTarget(world));
    }
    
    public Element findTarget(final World world) {
        return world.getPieceById(this.target);
    }
    
    /**
     * Returns null unless the target exists, is either unsized or sized with the actor as owner,
     * has a text part, and is not already fortified. Otherwise the message carries only the
     * target's id.
     */
    public static Attack resolveAttack(final Unit actor, final World world, final PathFinder<Element, ElementData, Unit> pathFinder, final Element target) {
        if (target == null) {
            return null;
        }
        if (target.hasSize() && !actor.equals(target.getSize().getOwner())) {
            return null;
        }
        if (!target.hasText()) {
            return null;
        }
        if (target.getText().isFortified()) {
            return null;
        }
        final Attack message = new Attack();
        message.target = target.getId();
        return message;
    }
    
    /**
     * Calls getText with no check, so the element must have a text part; resolveAttack only builds
     * messages for elements that had one.
     */
    public static void markDirty(final World world, final Element location) {
        location.getText().setFortified(true);
    }
    
    @Override
    public void writeBody(final World world) {
    }
    
    public static Count targetOf(final Attack x0) {
        return x0.target;
    }
    
    public static Count setTarget(final Attack x0, final Count x1) {
        return x0.target = x1;
    }

    static {
        serializer = new LocationActionCodec();
    }
}
