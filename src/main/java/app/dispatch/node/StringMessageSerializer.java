/*
 * Writes and reads a StringMessage as a Count for ref, followed by the text as a string.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class StringMessageSerializer extends AbstractSerializer<StringMessage> {
    @Override
    public void writeObject(TaggedDataWriter output, StringMessage object) {
        Count.SERIALIZER.writeValue(output, object.ref);
        output.writeString(object.text);
    }

    @Override
    public StringMessage readObject(ControlAwareReader input, int version) {
        // Fields are read in write order, ref then text, and the rebuilt command has id 0.
        StringMessage instance = new StringMessage(0L, null);
        instance.ref = Count.SERIALIZER.readValue(input);
        instance.text = input.readString();
        return instance;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
