/*
 * Lists three order kinds and caches values() once in VALUES. getValues returns that shared array
 * directly, and OrderTypeSerializer indexes it with stored ordinals, so nothing should write into
 * it.
 */
package app.estate.codec;

import app.loader2.AbstractSerializer;

public enum UnitOrder {
    ENCAMP,
    TARGET_DISTANT,
    TARGET_EXPLORE;

    public final static UnitOrder[] VALUES = values();
    public final static AbstractSerializer<UnitOrder> SERIALIZER = new OrderTypeSerializer();

    private UnitOrder() {
    }

    public static UnitOrder[] getValues() {
        return VALUES;
    }
}
