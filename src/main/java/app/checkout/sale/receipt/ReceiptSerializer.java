/*
 * Writes and reads a ReceiptData in one fixed order: base record fields, type, paid, optional
 * verified, then the primary and secondary DateFormatter. readObject must mirror writeObject step
 * for step, or every later field is read misaligned.
 */
package app.checkout.sale.receipt;

import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ReceiptSerializer extends AbstractSerializer<ReceiptData> {

    @Override
    public void writeObject(TaggedDataWriter encoder, ReceiptData record) {
        ReceiptData.getSerializer().writeField(encoder, record);
        ReceiptData.ReceiptType.SERIALIZER.writeValue(encoder, ReceiptData.getType(record));
        encoder.writeBoolean((ReceiptData.getPaid(record)));
        // presence flag, followed by the value when set
        if (ReceiptData.getVerified(record) != null) {
            encoder.writeBoolean(true);
            encoder.writeBoolean(ReceiptData.getVerified(record));
        } else {
            encoder.writeBoolean(false);
        }
        DateFormatter.SERIALIZER.writeValue(encoder, ReceiptData.getPrimaryAddress(record));
        DateFormatter.SERIALIZER.writeValue(encoder, ReceiptData.getSecondaryAddress(record));
    }

    @Override
    public ReceiptData readObject(ControlAwareReader decoder, int type) {
        ReceiptData rec = new ReceiptData();
        ReceiptData.getRecordSerializer().readField(decoder, rec);
        ReceiptData.setType(rec, ReceiptData.ReceiptType.SERIALIZER.readValue(decoder));
        ReceiptData.setPaid(rec, decoder.readBoolean());

        // When the presence flag is false, verified is set to false rather than null, so a record
        // written with null verified reads back with false.
        if (decoder.readBoolean()) {
            ReceiptData.setVerified(rec, decoder.readBoolean());
        } else {
            ReceiptData.setVerified(rec, false);
        }

        ReceiptData.setPrimaryAddress(rec, DateFormatter.SERIALIZER.readValue(decoder));
        ReceiptData.setSecondaryAddress(rec, DateFormatter.SERIALIZER.readValue(decoder));
        return rec;
    }

    @Override
    public int getVersion() {
        // Version 1 of this field layout.
        return 1;
    }

}
