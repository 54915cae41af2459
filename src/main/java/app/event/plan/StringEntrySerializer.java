/*
 * Writes a StringEntry as only its string, via writeString, and reads it back with readString into
 * a new entry. The pool id byte is handled by PoolEntrySerializer.
 */
package app.event.plan;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class StringEntrySerializer extends AbstractSerializer<StringEntry>{

    @Override
    public void writeObject(TaggedDataWriter out, StringEntry data){
        out.writeString(data.getValue());
    }

    @Override
    public StringEntry readObject(ControlAwareReader in, int version){
        // Filled through the package-private setter, since StringEntry has no public constructor.
        StringEntry data = new StringEntry();
        data.setValue(in.readString());
        return data;
    }

    @Override
    public int getVersion(){
        return 1;
    }
}
