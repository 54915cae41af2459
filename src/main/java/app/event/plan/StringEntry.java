/*
 * Pool entry holding one String, tagged STRING_ENTRY_ID. PoolEntrySerializer reads and writes it
 * through stringSerializer.
 */
package app.event.plan;

import app.loader2.AbstractSerializer;

public final class StringEntry extends PoolEntry{

    public static final AbstractSerializer<StringEntry> stringSerializer =
            new StringEntrySerializer();

    private String value;

    /**
     * Package-private, so instances come from within the package, as StringEntrySerializer does.
     */
    StringEntry(){
    }

    public String getValue(){
        return this.value;
    }

    void setValue(String value){
        this.value = value;
    }

    @Override
    public byte getId(){
        return STRING_ENTRY_ID;
    }
}
