/*
 * Codec for any PoolEntry. On writing, it emits the entry's id byte and then delegates to that
 * subclass's serializer; on reading, it takes the byte and picks the matching serializer. Id 0 has
 * no payload and reads back as the shared NullEntry. An unknown id throws when writing, but when
 * reading it logs a warning and yields NullEntry.
 */
package app.event.plan;

import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.logging.Logs;

public final class PoolEntrySerializer extends AbstractSerializer<PoolEntry>{

    @Override
    public void writeObject(TaggedDataWriter out, PoolEntry value){
        byte id = value.getId();
        out.writeByte(id);
        // Each cast relies on getId() matching the class. An entry that returns LONG_ENTRY_ID but
        // is not a LongEntry would fail with a ClassCastException here.
        switch(id){
            case PoolEntry.SERIALIZABLE_ID:
                //do nothing
                break;
            case PoolEntry.LONG_ENTRY_ID:
                LongEntry.longSerializer.writeValue(out, (LongEntry) value);
                break;
            case PoolEntry.PAIR_ENTRY_ID:
                PairEntry.pairSerializer.writeValue(out, (PairEntry) value);
                break;
            case PoolEntry.STRING_ENTRY_ID:
                StringEntry.stringSerializer.writeValue(out, (StringEntry) value);
                break;
            // The id byte has already been written when this throws.
            default:
                throw new RuntimeWrapperException("Class not serializable: " + value);
        }
    }

    @Override
    public PoolEntry readObject(ControlAwareReader in, int version){
        byte id = in.readByte();
        PoolEntry entry;
        switch(id){
            // For an unknown id nothing after the id byte is read, so any payload that followed it
            // stays in the stream.
            default:
                Logs.warn("Version not up-do-date; using " +
                        "dummy for pool entry ID " + id + ".");
                entry = NullEntry.getInstance();
                break;
            // Id 0 carries no payload, matching the empty branch in writeObject.
            case PoolEntry.SERIALIZABLE_ID:
                entry = NullEntry.getInstance();
                break;
            case PoolEntry.LONG_ENTRY_ID:
                entry = LongEntry.longSerializer.readValue(in);
                break;
            case PoolEntry.STRING_ENTRY_ID:
                entry = StringEntry.stringSerializer.readValue(in);
                break;
            case PoolEntry.PAIR_ENTRY_ID:
                entry = PairEntry.pairSerializer.readValue(in);
                break;
        }
        return entry;
    }

    @Override
    public int getVersion(){
        // The version passed to readObject is not consulted.
        return 1;
    }
}
