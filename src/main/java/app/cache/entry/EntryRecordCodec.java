/*
 * Serializes an EntryRecord as its identifier, its ACL and its CacheEntry, in that order, with
 * each part handed to that type's own codec. readObject builds the record from the decoded
 * identifier first, because it is the record's final constructor argument, and then sets the ACL
 * and the entry.
 */
package app.cache.entry;

import app.crypto.identity.Acl;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * EntryRecord serializer.
 */
public final class EntryRecordCodec extends AbstractSerializer<EntryRecord> {

    /**
     * Current serializer version.
     */
    public int getVersion() { return 1; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeObject(TaggedDataWriter writer, EntryRecord entryRecord) {
        EntryWrapper.CODEC.writeValue(writer, EntryRecord.wrapperOf(entryRecord));
        Acl.adapter.writeValue(writer, EntryRecord.detailsOf(entryRecord));
        CacheEntry.CODEC.writeValue(writer, EntryRecord.entryOf(entryRecord));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EntryRecord readObject(ControlAwareReader reader, int version) {
        EntryRecord entryRecord = new EntryRecord(EntryWrapper.CODEC.readValue(reader));
        EntryRecord.setDetails(entryRecord, Acl.adapter.readValue(reader));
        EntryRecord.setEntry(entryRecord, CacheEntry.CODEC.readValue(reader));
        return entryRecord;
    }

}
