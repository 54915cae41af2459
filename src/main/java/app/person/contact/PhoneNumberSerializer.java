/*
 * Writes a PhoneNumber as its number string followed by the checked and flagged booleans, and
 * reads the three values back in that order.
 */
package app.person.contact;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PhoneNumberSerializer extends AbstractSerializer<PhoneNumber> {

    @Override
    public void writeObject(TaggedDataWriter out, PhoneNumber value) {
        out.writeString(value.getNumber());
        out.writeBoolean(value.checked);
        out.writeBoolean(value.flagged);
    }

    @Override
    public PhoneNumber readObject(ControlAwareReader in, int version) {
        PhoneNumber o = new PhoneNumber();
        // Assigns the field directly, bypassing setValidatedNumber, so a loaded number is neither
        // revalidated nor normalised.
        o.number = in.readString();
        o.checked = in.readBoolean();
        o.flagged = in.readBoolean();
        return o;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
