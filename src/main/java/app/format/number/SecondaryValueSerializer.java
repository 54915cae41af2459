/*
 * Stores an IntFixed as its bare raw int, with no type tag, and rebuilds it through the IntFixed
 * constructor; the version argument is not consulted.
 */
package app.format.number;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class SecondaryValueSerializer extends AbstractSerializer<IntFixed> {

    @Override
    public void writeObject(TaggedDataWriter os, IntFixed value) {
        os.writeInt(value.getRawValue());
    }

    @Override
    public IntFixed readObject(ControlAwareReader is, int version) {
        return new IntFixed(is.readInt());
    }

    @Override
    public int getVersion() {
        return 1;
    }

}
