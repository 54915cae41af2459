/*
 * Stores a DrawOffer as one byte holding its ordinal and maps the byte back through
 * DrawOffer.getValues, so the stored form depends on the declaration order of the constants.
 */
package app.diplomacy;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class ByteEnumAdapter extends AbstractSerializer<DrawOffer> {

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter writer, DrawOffer value) {
        writer.writeByte((byte)value.ordinal());
    }

    @Override
    public DrawOffer readObject(ControlAwareReader reader, int version) {

        // Masking with 0xFF reads the byte as 0 to 255, so a stored 200 fails the bound check
        // below instead of turning into a negative index.
        int index = reader.readByte() & 0xFF;
        DrawOffer[] values = DrawOffer.getValues();
        if(index >= values.length)
            throw new IllegalStateException("Invalid draw offer: " + index);
        return values[index];
    }

}
