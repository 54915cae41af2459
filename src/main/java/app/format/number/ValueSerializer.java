/*
 * Encodes the two FixedBase subtypes BoundedValue and IntFixed as a tag byte, 2 or 3, followed by
 * the raw int, and rebuilds them through their int constructors when reading. Any other subtype or
 * tag throws RuntimeWrapperException, and the version argument is not consulted.
 */
package app.format.number;

import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

/**
 * Writes a one-byte type tag in front of each value.
 */
public final class ValueSerializer extends AbstractSerializer<FixedBase> {

    @Override
    public void writeObject(TaggedDataWriter os, FixedBase value) {
        // Tag 2 here means BoundedValue, unlike NumberSerializer, where 2 means IntValue; each
        // serializer reads only its own tags.
        if (value instanceof BoundedValue) {
            os.writeByte((byte) 2);
            os.writeInt(value.getRawValue());
        } else if (value instanceof IntFixed) {
            os.writeByte((byte) 3);
            os.writeInt(value.getRawValue());
        } else {
            throw new RuntimeWrapperException("Serialization not supported for " + value);
        }
    }

    @Override
    public FixedBase readObject(ControlAwareReader is, int version) {
        final byte typeIdent = is.readByte();
        switch (typeIdent) {
            case 2:
                return new BoundedValue(is.readInt());
            case 3:
                return new IntFixed(is.readInt());
            default:
                throw new RuntimeWrapperException("Serialization not supported for type: " + typeIdent);
        }
    }

    @Override
    public int getVersion() {
        return 1;
    }

}
