/*
 * Writes and reads a RefAndValueMessage as a Count for ref, followed by the DrawOffer encoded by
 * DrawOffer's own serializer.
 */
package app.dispatch.node;

import app.diplomacy.DrawOffer;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class RefAndValueMessageSerializer extends AbstractSerializer<RefAndValueMessage> {
    @Override
    public void writeObject(TaggedDataWriter output, RefAndValueMessage object) {
        Count.SERIALIZER.writeValue(output, object.ref);
        DrawOffer.SERIALIZER.writeValue(output, object.valueRef);
    }

    @Override
    public RefAndValueMessage readObject(ControlAwareReader input, int version) {
        // Fields come back in write order, ref then valueRef, and the rebuilt command has id 0.
        // The same layout is read whatever version is passed.
        RefAndValueMessage instance = new RefAndValueMessage(0L, null);
        instance.ref = Count.SERIALIZER.readValue(input);
        instance.valueRef = DrawOffer.SERIALIZER.readValue(input);
        return instance;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
