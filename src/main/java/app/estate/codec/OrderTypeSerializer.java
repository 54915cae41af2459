/*
 * OrderTypeSerializer stores a UnitOrder as one byte holding its ordinal, for example
 * TARGET_DISTANT as 1, and decodes it by indexing UnitOrder.getValues(). Reordering the enum
 * constants therefore changes what stored bytes mean.
 */
package app.estate.codec;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class OrderTypeSerializer extends AbstractSerializer<UnitOrder> {
    public @Override void writeObject(TaggedDataWriter taggedDataWriter, UnitOrder value) {
        taggedDataWriter.writeByte((byte) value.ordinal());
    }

    public @Override UnitOrder readObject(ControlAwareReader dataReader, int version) {
        return UnitOrder.getValues()[dataReader.readByte()];
    }

    public @Override int getVersion() {
        return 1;
    }
}
