/*
 * Writes a one-byte type tag followed by the payload: 0 for StubIntValue, 16 for ReservedIntValue
 * and 17 for any FixedBase. readObject switches on that tag, so both sides must use the same
 * values. Other subtypes and unknown tags throw RuntimeWrapperException, and the version argument
 * is not consulted.
 */
package app.format.number;

import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class IntValueSerializer extends AbstractSerializer<IntValue> {

    @Override
    public void writeObject(TaggedDataWriter os, IntValue value) {
        if (value instanceof StubIntValue) {
            os.writeByte((byte) 0);
            os.writeInt(value.getRawValue());
        } else if (value instanceof ReservedIntValue) {
            os.writeByte((byte) 16);
            os.writeInt(value.getRawValue());
        } else if (value instanceof FixedBase) {
            os.writeByte((byte) 17);
            FixedBase.SERIALIZER.writeValue(os, (FixedBase) value);
        } else {
            throw new RuntimeWrapperException("Serialization not supported for " + value);
        }
    }

    @Override
    public IntValue readObject(ControlAwareReader is, int version) {
        // readByte returns a signed byte, but every tag used here is below 128, so the case labels
        // match.
        final byte typeIdent = is.readByte();
        switch (typeIdent) {
            case 0:
                return new StubIntValue(is.readInt());
            case 16:
                return new ReservedIntValue(is.readInt());
            case 17:
                return FixedBase.SERIALIZER.readValue(is);
            default:
                throw new RuntimeWrapperException("Serialization not supported for type: " + typeIdent);
        }
    }

    @Override
    public int getVersion() {
        return 1;
    }

}
