/*
 * Pool entry holding a single long. Its id LONG_ENTRY_ID tells PoolEntrySerializer to delegate to
 * longSerializer.
 */
package app.event.plan;

import app.loader2.AbstractSerializer;

public final class LongEntry extends PoolEntry{

    public static final AbstractSerializer<LongEntry> longSerializer =
            new LongEntrySerializer();

    private long value;

    /**
     * Package-private, so instances are created within the package, as LongEntrySerializer does.
     */
    LongEntry(){
    }

    public long getValue(){
        return this.value;
    }

    void setValue(long value){
        this.value = value;
    }

    @Override
    public byte getId(){
        return LONG_ENTRY_ID;
    }
}
