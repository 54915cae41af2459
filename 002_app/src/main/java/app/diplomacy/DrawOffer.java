package app.diplomacy;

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
}
