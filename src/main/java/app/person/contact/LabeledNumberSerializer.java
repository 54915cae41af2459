/*
 * Stores a LabeledNumber as two strings, label then number, and rebuilds it by reading them in
 * that order; getVersion reports format version 1.
 */
package app.person.contact;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class LabeledNumberSerializer extends AbstractSerializer<LabeledNumber> {

    @Override
    public void writeObject(TaggedDataWriter out, LabeledNumber value) {
        out.writeString(value.getLabel());
        out.writeString(value.getNumber());
    }

    @Override
    public LabeledNumber readObject(ControlAwareReader in, int version) {
        // The label is read first because writeObject writes it first; swapping these reads would
        // swap the fields.
        String label = in.readString();
        String number = in.readString();
        return new LabeledNumber(label, number);
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
