/*
 * Serializes a Stamp by passing its Uid to Uid.codec and wraps the decoded Uid in a new Stamp on
 * read; the revision argument is unused.
 */
package app.id;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class StampCodec extends AbstractSerializer<Stamp> {

    @Override
    public void writeObject(final TaggedDataWriter out, final Stamp value) {
        Uid.codec.writeValue(out, value.getValue());
    }

    @Override
    public Stamp readObject(final ControlAwareReader in, final int revision) {
        return new Stamp(Uid.codec.readValue(in));
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
