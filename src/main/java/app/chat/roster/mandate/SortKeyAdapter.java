/*
 * Writes a SortKey as one byte holding its ordinal and reads it back by indexing SortKey.VALUES.
 * For example, NAME goes out as 1 and a read of 1 yields NAME.
 */
package app.chat.roster.mandate;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class SortKeyAdapter extends AbstractSerializer<QueryOptions.SortKey> {
    @Override
    public void writeObject(TaggedDataWriter out, QueryOptions.SortKey object) {
        out.writeByte((byte) object.ordinal());
    }

    @Override
    public QueryOptions.SortKey readObject(ControlAwareReader in, int version) {
        return QueryOptions.SortKey.getValues()[in.readByte()];
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
