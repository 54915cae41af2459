/*
 * Serializes a group as a variant count followed by each variant in list order, each one written
 * and read through the variant adapter.
 */
package app.idol.sprite;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;

public final class GroupAdapter extends AbstractSerializer<Group> {
    @Override
    public void writeObject(TaggedDataWriter writer, Group value) {
        writer.writeInt(value.entries.size());
        for (int i = 0; i < value.entries.size(); i++) {
            Group.Variant.ADAPTER.writeValue(writer, value.entries.get(i));
        }
    }

    @Override
    public Group readObject(ControlAwareReader reader, int revision) {
        Group r = new Group();
        // The count read here sizes the list and bounds the loop, so it has to come before the
        // variants in the stream.
        int count = reader.readInt();
        r.entries = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            r.entries.add(Group.Variant.ADAPTER.readValue(reader));
        }
        return r;
    }

    public int getVersion() {
        return 1;
    }
}
