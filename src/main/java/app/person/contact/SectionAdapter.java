/*
 * Encodes a Section as its title, an item count, and each Item through Item.ADAPTER. Decoding
 * reads the same sequence into a new Section with a fresh item list.
 */
package app.person.contact;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;

public final class SectionAdapter extends AbstractSerializer<Section> {
    @Override
    public void writeObject(final TaggedDataWriter writer, final Section value) {
        writer.writeString(Section.getTitle(value));
        // The count must come before the items because readObject uses it to know how many Items
        // to read.
        writer.writeInt(Section.getItems(value).size());
        for (int i = 0; i < Section.getItems(value).size(); i++) {
            Item.ADAPTER.writeValue(writer, Section.getItems(value).get(i));
        }
    }

    @Override
    public Section readObject(final ControlAwareReader reader, final int version) {
        Section target = new Section();
        Section.setTitle(target, reader.readString());
        final int count = reader.readInt();
        // The list is always replaced, even for a count of 0, so a restored section has a non-null
        // list and getItemCount and getFirstItem work on it.
        Section.setItems(target, new ArrayList<Item>());
        for (int i = 0; i < count; i++) {
            Section.getItems(target).add(Item.ADAPTER.readValue(reader));
        }
        return target;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public int estimateSize(final Section value) {
        // Returns 1024 for every section, whatever the length of its title or the number of its
        // items.
        return 1024;
    }
}
