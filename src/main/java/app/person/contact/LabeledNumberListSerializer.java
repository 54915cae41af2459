/*
 * Writes a LabeledNumberList as an int count followed by each entry through
 * LabeledNumber.SERIALIZER, and reads it back in that same order, so the two methods must stay in
 * step.
 */
package app.person.contact;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class LabeledNumberListSerializer extends AbstractSerializer<LabeledNumberList> {

    @Override
    public void writeObject(TaggedDataWriter out, LabeledNumberList value) {
        int count = value.size();
        out.writeInt(count);
        for (int i = 0; i < count; i++) {
            LabeledNumber.SERIALIZER.writeValue(out, value.get(i));
        }
    }

    @Override
    public LabeledNumberList readObject(ControlAwareReader in, int version) {
        int count = in.readInt();
        // The count read back becomes the initial capacity; a count of zero reads no entries and
        // returns an empty list.
        LabeledNumberList list = new LabeledNumberList(count);
        for (int i = 0; i < count; i++) {
            LabeledNumber o = LabeledNumber.SERIALIZER.readValue(in);
            list.add(o);
        }
        return list;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
