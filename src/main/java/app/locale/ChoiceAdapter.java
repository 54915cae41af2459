/*
 * Writes a BooleanChoice as a nullable boolean at format version 1 and reads it back through
 * fromValue, so DEF, VAL_ON and VAL_OF round-trip as null, true and false.
 */
package app.locale;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class ChoiceAdapter extends AbstractSerializer<BooleanChoice> {

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter w, BooleanChoice object) {
        // The choice itself must be non-null, since getValue is called on it.
        w.writeNullableBoolean(object.getValue());
    }

    @Override
    public BooleanChoice readObject(ControlAwareReader source, int version) {
        return BooleanChoice.fromValue(source.readNullableBoolean());
    }
}
