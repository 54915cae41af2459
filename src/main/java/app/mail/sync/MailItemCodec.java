/*
 * Binary codec for MailItem. writeObject emits the inherited query fields and then the five
 * MailItem fields. readObject builds a new MailItem and reads them back in the same order.
 */
package app.mail.sync;

import app.chat.discussion.ScopeRef;
import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class MailItemCodec extends AbstractSerializer<MailItem> {

    @Override
    public void writeObject(TaggedDataWriter conn, MailItem cc) {
        // readObject mirrors this sequence field for field; moving one write without the matching
        // read shifts every later value.
        MailItem.writeCodec().writeField(conn, cc);
        MailItem.SortField.SERIALIZER.writeValue(conn, cc.getSortField());
        conn.writeBoolean(cc.isFlagged());
        ScopeRef.serializer.writeValue(conn, cc.getScope());
        DateFormatter.SERIALIZER.writeValue(conn, cc.getSentAt());
        DateFormatter.SERIALIZER.writeValue(conn, cc.getReceivedAt());
    }

    @Override
    public MailItem readObject(ControlAwareReader buffer, int id) {
        MailItem target = new MailItem();
        MailItem.readCodec().readField(buffer, target);
        target.setSortField(MailItem.SortField.SERIALIZER.readValue(buffer));
        target.setFlagged(buffer.readBoolean());
        target.setScope(ScopeRef.serializer.readValue(buffer));
        target.setSentAt(DateFormatter.SERIALIZER.readValue(buffer));
        target.setReceivedAt(DateFormatter.SERIALIZER.readValue(buffer));
        return target;
    }

    /**
     * Version number of this encoding, reported alongside the serializer.
     */
    public int getVersion() {
        return 1;
    }

}
