/*
 * A message that makes a unit apply a DrawOffer effect to the world. create accepts the request
 * only when the given unit is the acting one, an effect is given and exactly one actor is ready.
 * It then stores the unit's position value and the effect. ApplyEffectSerializer writes and reads
 * those two fields through the static accessors. writePayload resolves the unit from the world
 * again and calls the effect's apply on it, while writeBody does nothing.
 */
package app.battle.effect.skill;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.DrawOffer;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;

public final class ApplyEffectAction extends Message {
    public final static AbstractSerializer<ApplyEffectAction> SERIALIZER = new ApplyEffectSerializer();

    private Count source;
    private DrawOffer effect;

    public ApplyEffectAction() {
    }

    /**
     * Looks the unit up from the stored position value on each call, so the result depends on the
     * world passed in.
     */
    public Unit resolveSource(World world) {
        return world.getActorFor(source);
    }

    public DrawOffer getEffect() {
        return effect;
    }

    @Override
    public void writePayload(World world) {
        final Unit unit = resolveSource(world);
        final DrawOffer direction = getEffect();
        applyTo(world, unit, direction);
    }

    @Override
    public int getType() {
        return 308;
    }

    @Override
    public void writeBody(World world) {
    }

    public static ApplyEffectAction create(Unit actor, World world, PathFinder<Element, ElementData, Unit> pathFinder, DrawOffer effect, Unit active) {
        if (active == null) {
            return null;
        }
        // The unit that is active must be the same one that asks, otherwise no action is built.
        if (!active.equals(actor)) {
            return null;
        }
        if (effect == null) {
            return null;
        }
        // Zero ready actors and several ready actors both reject the action; only a count of
        // exactly one passes.
        if (world.countReadyActors() != 1) {
            return null;
        }
        final ApplyEffectAction con = new ApplyEffectAction();
        con.source = actor.getPositionValue();
        con.effect = effect;
        return con;
    }

    public static void applyTo(World world, Unit unit, DrawOffer effect) {
        effect.apply(world, unit);
    }

    /**
     * Package-level accessors let the serializer fill the private fields without going through
     * create; each setter returns the value it stored.
     */
    static DrawOffer setEffect(ApplyEffectAction con, DrawOffer effect) {
        con.effect = effect;
        return effect;
    }

    static DrawOffer getEffect(ApplyEffectAction con) {
        return con.effect;
    }

    static Count getSource(ApplyEffectAction con) {
        return con.source;
    }

    static Count setSource(ApplyEffectAction con, Count count) {
        con.source = count;
        return count;
    }
}
