/*
 * Stores a LongEntry as its bare long with no id. The id byte in front of it is written and read
 * by PoolEntrySerializer, so this serializer cannot be read back on its own without knowing the
 * type.
 */
package app.event.plan;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class LongEntrySerializer extends AbstractSerializer<LongEntry>{

    @Override
    public void writeObject(TaggedDataWriter out, LongEntry data){
        out.writeLong(data.getValue());
    }

    @Override
    public LongEntry readObject(ControlAwareReader in, int version){
        LongEntry data = new LongEntry();
        data.setValue(in.readLong());
        return data;
    }

    @Override
    public int getVersion(){
        return 1;
    }
}
