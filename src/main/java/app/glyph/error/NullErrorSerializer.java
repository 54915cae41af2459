/*
 * Reads the record that ErrorSerializer hands over when its leading flag is true: it skips a
 * Message, then reads an optional list of errors and returns only the first, or null when the flag
 * is false or the list is empty. Writing emits nothing.
 */
package app.glyph.error;

import app.i18n.bundle.Message;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class NullErrorSerializer extends AbstractSerializer<AppError> {
    /**
     * Constructs a new {@code NullErrorSerializer}.
     */
    public NullErrorSerializer() {
    }

    @Override
    public void writeObject(TaggedDataWriter writer, AppError target) {
        // nothing is written
    }

    @Override
    public AppError readObject(ControlAwareReader reader, int version) {
        Message.SERIALIZER.skipValue(reader);
        AppError result = null;
        int errorCount;
        if (reader.readBoolean()) {
            errorCount = reader.readInt();
            // keep the first error, skip the rest
            for (int i1 = 0; i1 < errorCount; i1++) {
                if (result == null) {
                    result = AppError.errorSerializer.readValue(reader);
                } else {
                    // Later errors are still skipped so that the reader ends up past the whole
                    // list.
                    AppError.errorSerializer.skipValue(reader);
                }
            }
        }
        return result;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
