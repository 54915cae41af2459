/*
 * Single shared, data-free entry that PoolEntrySerializer returns both for id SERIALIZABLE_ID and
 * for ids it does not recognise.
 */
package app.event.plan;

public final class NullEntry extends PoolEntry{

    private static final NullEntry instance =
            new NullEntry();

    public static NullEntry getInstance(){
        return instance;
    }

    private NullEntry(){
    }

    @Override
    public byte getId(){
        return SERIALIZABLE_ID;
    }
}
