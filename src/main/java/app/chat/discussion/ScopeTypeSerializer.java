/*
 * Stores a ScopeType as one byte holding its ordinal and reads it back by indexing
 * ScopeType.cachedValues(), so reordering or inserting enum constants changes what stored bytes
 * mean.
 */
package app.chat.discussion;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ScopeTypeSerializer extends AbstractSerializer<ScopeRef.ScopeType> {
    @Override
    public void writeObject(TaggedDataWriter output, ScopeRef.ScopeType type) {
        output.writeByte((byte) type.ordinal());
    }

    @Override
    public ScopeRef.ScopeType readObject(ControlAwareReader input, int objVersion) {
        // A byte outside 0..3 makes this array lookup throw ArrayIndexOutOfBoundsException.
        return ScopeRef.ScopeType.cachedValues()[input.readByte()];
    }

    public int getVersion() {
        return 1;
    }
}
