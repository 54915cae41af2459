/*
 * Writes and reads an OptionalRefMessage as a Count for ref, followed by a boolean presence flag
 * and, only when the flag is true, a second Count.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class OptionalRefMessageSerializer extends AbstractSerializer<OptionalRefMessage> {
    @Override
    public void writeObject(TaggedDataWriter output, OptionalRefMessage object) {
        Count.SERIALIZER.writeValue(output, object.ref);

        // Example: a set ref with a null optionalRef gives Count, false; with both set it gives
        // Count, true, Count.
        if (object.optionalRef == null) {
            output.writeBoolean(false);
            return;
        }

        output.writeBoolean(true);
        Count.SERIALIZER.writeValue(output, object.optionalRef);
    }

    @Override
    public OptionalRefMessage readObject(ControlAwareReader input, int version) {
        OptionalRefMessage instance = new OptionalRefMessage(0L, null);
        instance.ref = Count.SERIALIZER.readValue(input);

        // A false flag means no second Count was written, so none is read and optionalRef stays
        // null.
        if (input.readBoolean()) {
            instance.optionalRef = Count.SERIALIZER.readValue(input);
            return instance;
        }

        instance.optionalRef = null;
        return instance;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
