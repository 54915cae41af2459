/*
 * Stores a Mode as its one symbol char and reads it back through Mode.fromSymbol, so an
 * unrecognized char decodes to null; the revision argument is unused.
 */
package app.id;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ModeCodec extends AbstractSerializer<Mode> {

    @Override
    public void writeObject(final TaggedDataWriter out, final Mode value) {
        out.writeChar(Mode.symbolOf(value));
    }

    @Override
    public Mode readObject(final ControlAwareReader in, final int revision) {
        return Mode.fromSymbol(in.readChar());
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
