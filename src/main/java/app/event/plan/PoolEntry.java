/*
 * Base type for tagged pool values. Each subclass returns one of the id bytes below, and
 * PoolEntrySerializer writes that byte ahead of the subclass payload.
 */
package app.event.plan;

import app.loader2.AbstractSerializer;

public abstract class PoolEntry{

    public static final AbstractSerializer<PoolEntry> serializer =
            new PoolEntrySerializer();

    public abstract byte getId();

    /**
     * These values are also the tags in the stored format, so changing one makes older data read
     * as a different type.
     */
    public static final byte
            SERIALIZABLE_ID = 0,
        LONG_ENTRY_ID = 16,
        PAIR_ENTRY_ID = 32,
        STRING_ENTRY_ID = 64;
}
