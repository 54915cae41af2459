/*
 * Encodes an InvoiceDetails.Period as its ordinal in one byte, and decodes it by indexing the
 * cached constant array.
 */
package trade.offers;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PeriodCodec extends AbstractSerializer<InvoiceDetails.Period> {

    @Override
    public void writeObject(TaggedDataWriter writer, InvoiceDetails.Period period) {
        writer.writeByte((byte) period.ordinal());
    }

    @Override
    public InvoiceDetails.Period readObject(ControlAwareReader reader, int ver) {
        int index = reader.readByte();
        // A byte with no matching constant makes this array access throw
        // ArrayIndexOutOfBoundsException.
        return InvoiceDetails.Period.getAll()[index];
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
