/*
 * Writes a MyMemoryTranslator as its email and then its description string. readObject reads the
 * two strings in that same order and passes them to the constructor in that order, so changing
 * either side alone would swap them.
 */
package app.translate;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class MyMemoryTranslatorSerializer extends AbstractSerializer<MyMemoryTranslator> {

    @Override
    public void writeObject(final TaggedDataWriter out, final MyMemoryTranslator value) {
        out.writeString(value.email);
        out.writeString(value.description);
    }

    @Override
    public MyMemoryTranslator readObject(final ControlAwareReader in, final int version) {
        return new MyMemoryTranslator(in.readString(), in.readString());
    }

    public int getVersion() {
        return 1;
    }
}
