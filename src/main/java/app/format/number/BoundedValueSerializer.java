/*
 * Stores a BoundedValue as its bare raw int and rebuilds it through the BoundedValue constructor;
 * readObject ignores the version argument, and getVersion reports 1.
 */
package app.format.number;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class BoundedValueSerializer extends AbstractSerializer<BoundedValue> {

    @Override
    public void writeObject(TaggedDataWriter os, BoundedValue value) {
        os.writeInt(value.getRawValue());
    }

    @Override
    public BoundedValue readObject(ControlAwareReader is, int version) {
        return new BoundedValue(is.readInt());
    }

    @Override
    public int getVersion() {
        return 1;
    }

}
