package app.diplomacy;

import app.game.save.World;
import app.loader2.AbstractSerializer;

/**
 * A cheat deal that sets one of an actor's stocks, assets, morale or inventions, to zero or to
 * full.
 */
public enum DrawOffer {
    ASSETS_ZERO, ASSETS_FULL, MORALE_ZERO, MORALE_FULL, INVENT_ZERO, INVENT_FULL;

    public static final AbstractSerializer<DrawOffer> SERIALIZER = new ByteEnumAdapter();

    public static final DrawOffer[] VALUES = values();

    public static DrawOffer[] getValues() {
        return VALUES;
    }

    /**
     * Applies the deal to the unit (ApplyEffectAction): the invention deals give or take every
     * invention of the world. What full assets or morale amount to is not known, so the asset and
     * morale deals change nothing here.
     */
    public void apply(World world, Unit unit) {
        switch (this) {
            case INVENT_FULL:
                for (int i = 0; i < world.getInventionCount(); i++) {
                    unit.enqueueTask(world.getInventionAt(i));
                }
                break;
            case INVENT_ZERO:
                for (int i = 0; i < world.getInventionCount(); i++) {
                    unit.removeTask(world.getInventionAt(i));
                }
                break;
            default:
                break;
        }
    }
}
