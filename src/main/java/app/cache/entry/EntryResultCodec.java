/*
 * Serializes an EntryResult as its composite key, which holds an entry identifier and a user,
 * followed by its date value. readObject must decode the key first because EntryResult takes it in
 * its constructor, and then it sets the value.
 */
package app.cache.entry;

import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * EntryResult serializer.
 */
public final class EntryResultCodec extends AbstractSerializer<EntryResult> {

    /**
     * Current serializer version.
     */
    public int getVersion() { return 1; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeObject(TaggedDataWriter writer, EntryResult entryResult) {
        EntryResult.ResultKey.CODEC.writeValue(writer, EntryResult.keyOf(entryResult));
        DateFormatter.SERIALIZER.writeValue(writer, EntryResult.valueOf(entryResult));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EntryResult readObject(ControlAwareReader reader, int version) {
        EntryResult entryResult = new EntryResult(EntryResult.ResultKey.CODEC.readValue(reader));
        EntryResult.setValue(entryResult, DateFormatter.SERIALIZER.readValue(reader));
        return entryResult;
    }

}
