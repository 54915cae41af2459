/*
 * Encodes a SortField as its ordinal in one byte and decodes by indexing SortField.all(); with
 * TIME as the only constant, the encoded byte is 0.
 */
package app.mail.sync;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class StatusCodec extends AbstractSerializer<MailItem.SortField> {

    @Override
    public void writeObject(TaggedDataWriter conn, MailItem.SortField cc) {
        conn.writeByte((byte) cc.ordinal());
    }

    @Override
    public MailItem.SortField readObject(ControlAwareReader target, int buffer) {
        return MailItem.SortField.all()[target.readByte()];
    }

    public int getVersion() {
        return 1;
    }

}
