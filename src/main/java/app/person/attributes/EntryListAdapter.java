/*
 * Encodes an EntryList as an int count followed by each Entry written through Entry.ADAPTER.
 * Decoding reads the count and then appends that many entries.
 */
package app.person.attributes;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class EntryListAdapter extends AbstractSerializer<EntryList> {
    @Override
    public void writeObject(final TaggedDataWriter writer, final EntryList value) {
        // The count goes first because readObject needs it to know how many entries follow.
        writer.writeInt(EntryList.getEntries(value).size());
        for (int i = 0; i < EntryList.getEntries(value).size(); i++) {
            Entry.ADAPTER.writeValue(writer, EntryList.getEntries(value).get(i));
        }
    }

    @Override
    public EntryList readObject(final ControlAwareReader reader, final int version) {
        final int count = reader.readInt();
        // A capacity of 0 is enough because the list grows as entries are added. A count of 0 or
        // less leaves the list empty.
        EntryList target = new EntryList(0);
        for (int i = 0; i < count; i++) {
            EntryList.getEntries(target).add(Entry.ADAPTER.readValue(reader));
        }
        return target;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
