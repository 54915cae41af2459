/*
 * Serializes InvoiceDetails field by field. It writes the shared header fields first, then the
 * period, settled flag, kind, name, note and the two dates, reading each one through the static
 * accessors on InvoiceDetails. readObject rebuilds a fresh instance through the static setters,
 * and the version it receives decides whether a note is read.
 */
package trade.offers;

import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import store.inventory.Purchase2;

public final class InvoiceCodec extends AbstractSerializer<InvoiceDetails> {

    @Override
    public void writeObject(TaggedDataWriter writer, InvoiceDetails details) {
        InvoiceDetails.headerCodec().writeField(writer, details);
        InvoiceDetails.Period.codec.writeValue(writer, InvoiceDetails.getPeriod(details));
        writer.writeBoolean(InvoiceDetails.isSettled(details));
        Purchase2.PurchaseId.SERIALIZER.writeValue(writer, InvoiceDetails.getKind(details));
        writer.writeString(InvoiceDetails.getName(details));
        writer.writeAltCompactInt(2);
        writer.writeString(InvoiceDetails.getNote(details));
        writer.writeAltCompactInt(1);
        DateFormatter.SERIALIZER.writeValue(writer, InvoiceDetails.getPrimary(details));
        DateFormatter.SERIALIZER.writeValue(writer, InvoiceDetails.getSecondary(details));
    }

    @Override
    public InvoiceDetails readObject(ControlAwareReader reader, int ver) {
        // The constructor ignores its argument, so null is passed; the steps below then set each
        // field from the stream.
        InvoiceDetails details = new InvoiceDetails(null);
        InvoiceDetails.headerCodec().readField(reader, details);
        InvoiceDetails.setPeriod(details, (InvoiceDetails.Period) InvoiceDetails.Period.codec.readValue(reader));
        InvoiceDetails.setSettled(details, reader.readBoolean());
        InvoiceDetails.setKind(details, (Purchase2.PurchaseId) Purchase2.PurchaseId.SERIALIZER.readValue(reader));
        InvoiceDetails.setName(details, reader.readString());
        // The note is only present from version 2 on
        if (ver >= 2) {
            InvoiceDetails.setNote(details, reader.readString());
        } else {
            // Records below version 2 get a null note, and reading moves straight on to the two
            // dates.
            InvoiceDetails.setNote(details, null);
        }
        InvoiceDetails.setPrimary(details, (DateFormatter) DateFormatter.SERIALIZER.readValue(reader));
        InvoiceDetails.setSecondary(details, (DateFormatter) DateFormatter.SERIALIZER.readValue(reader));
        return details;
    }

    @Override
    public int getVersion() {
        // Version 2 is the first that has a note, which matches the check in readObject.
        return 2;
    }
}
