/*
 * Top-level encoding for Decimal values: tag 2 marks an IntValue and tag 4 a LongNumber, and each
 * tag is followed by what that type's own serializer writes. Any other subtype when writing, or
 * any other tag when reading, throws RuntimeWrapperException. The version argument is not
 * consulted.
 */
package app.format.number;

import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

/**
 * Writes a one-byte type tag in front of each value.
 */
public final class NumberSerializer extends AbstractSerializer<Decimal> {

    @Override
    public void writeObject(TaggedDataWriter os, Decimal value) {
        // Tag 2 here means IntValue, while ValueSerializer uses 2 for BoundedValue; each
        // serializer interprets only its own tags.
        if (value instanceof IntValue) {
            os.writeByte((byte) 2);
            IntValue.SERIALIZER.writeValue(os, (IntValue) value);
        } else if (value instanceof LongNumber) {
            os.writeByte((byte) 4);
            LongNumber.codec4.writeValue(os, (LongNumber) value);
        } else {
            throw new RuntimeWrapperException("Serialization not supported for " + value);
        }
    }

    @Override
    public Decimal readObject(ControlAwareReader is, int version) {
        final byte typeIdent = is.readByte();
        switch (typeIdent) {
            case 2:
                return IntValue.SERIALIZER.readValue(is);
            case 4:
                return LongNumber.codec4.readValue(is);
            default:
                throw new RuntimeWrapperException("Serialization not supported for type: " + typeIdent);
        }
    }

    @Override
    public int getVersion() {
        return 1;
    }

}
