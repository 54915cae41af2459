/*
 * Writes an Email as its address string and reads it back through setAddress. A read address is
 * therefore not checked again for an @.
 */
package app.person.contact;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class EmailAdapter extends AbstractSerializer<Email> {
    @Override
    public void writeObject(final TaggedDataWriter writer, final Email value) {
        writer.writeString(Email.getAddress(value));
    }

    @Override
    public Email readObject(final ControlAwareReader reader, final int version) {
        final Email target = new Email();
        Email.setAddress(target, reader.readString());
        return target;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
