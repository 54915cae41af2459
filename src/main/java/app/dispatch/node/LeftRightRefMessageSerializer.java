/*
 * Writes and reads a LeftRightRefMessage as two Count values, leftRef then rightRef.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class LeftRightRefMessageSerializer extends AbstractSerializer<LeftRightRefMessage> {
    @Override
    public void writeObject(TaggedDataWriter output, LeftRightRefMessage object) {
        Count.SERIALIZER.writeValue(output, object.leftRef);
        Count.SERIALIZER.writeValue(output, object.rightRef);
    }

    @Override
    public LeftRightRefMessage readObject(ControlAwareReader input, int version) {
        // Fields are read in the order writeObject writes them, and the rebuilt command has id 0.
        // The same layout is read whatever version is passed.
        LeftRightRefMessage instance = new LeftRightRefMessage(0L, null);
        instance.leftRef = Count.SERIALIZER.readValue(input);
        instance.rightRef = Count.SERIALIZER.readValue(input);
        return instance;
    }

    @Override
    public int getVersion() {
        // Single layout version reported to the serializer base.
        return 1;
    }
}
