/*
 * Serializes a ResultKey as the first element of its pair, the entry identifier, followed by the
 * second, the user, each through its own codec. readObject decodes them in that order and passes
 * both to the ResultKey constructor, which pairs them again.
 */
package app.cache.entry;

import app.account.status.User;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * ResultKey serializer.
 */
public final class ResultKeyCodec extends AbstractSerializer<EntryResult.ResultKey> {

    /**
     * Current serializer version.
     */
    public int getVersion() { return 1; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeObject(TaggedDataWriter writer, EntryResult.ResultKey resultKey) {
        EntryWrapper.CODEC.writeValue(writer, resultKey.getValue().getFirst());
        User.serializer.writeValue(writer, resultKey.getValue().getSecond());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EntryResult.ResultKey readObject(ControlAwareReader reader, int version) {
        // Java evaluates constructor arguments left to right, so the identifier is read before the
        // user, which matches the write order.
        return new EntryResult.ResultKey(EntryWrapper.CODEC.readValue(reader), User.serializer.readValue(reader));
    }

}
