/*
 * Writes a ScopeRef as its underlying Uid through Uid.codec and wraps the decoded Uid in a new
 * ScopeRef on read; the version argument is not consulted.
 */
package app.chat.discussion;

import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ScopeRefSerializer extends AbstractSerializer<ScopeRef> {
    @Override
    public void writeObject(TaggedDataWriter output, ScopeRef key) {
        Uid.codec.writeValue(output, key.getValue());
    }

    @Override
    public ScopeRef readObject(ControlAwareReader input, int version) {
        return new ScopeRef(Uid.codec.readValue(input));
    }

    public int getVersion() {
        return 1;
    }
}
