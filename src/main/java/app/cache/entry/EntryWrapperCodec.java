/*
 * Serializes an EntryWrapper as its held value alone, through Uid.codec, and reads it back by
 * wrapping the decoded Uid in a new EntryWrapper. No other state of the wrapper travels in the
 * stream.
 */
package app.cache.entry;

import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * EntryWrapper serializer.
 */
public final class EntryWrapperCodec extends AbstractSerializer<EntryWrapper> {

    /**
     * Current serializer version.
     */
    public int getVersion() { return 1; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeObject(TaggedDataWriter writer, EntryWrapper entryWrapper) {
        Uid.codec.writeValue(writer, entryWrapper.getValue());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EntryWrapper readObject(ControlAwareReader reader, int version) {
        return new EntryWrapper(Uid.codec.readValue(reader));
    }

}
