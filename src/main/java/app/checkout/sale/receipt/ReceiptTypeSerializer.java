/*
 * Encodes a ReceiptType as one byte holding its ordinal and decodes it by indexing getValues()
 * with that byte.
 */
package app.checkout.sale.receipt;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ReceiptTypeSerializer extends AbstractSerializer<ReceiptData.ReceiptType> {

    @Override
    public void writeObject(TaggedDataWriter encoder, ReceiptData.ReceiptType value) {
        encoder.writeByte((byte) value.ordinal());
    }

    @Override
    public ReceiptData.ReceiptType readObject(ControlAwareReader decoder, int type) {
        // A byte with no matching constant makes this array lookup throw, and TIME is currently
        // the only valid value, at 0.
        return ReceiptData.ReceiptType.getValues()[decoder.readByte()];
    }

    @Override
    public int getVersion() {
        return 1;
    }

}
