/*
 * Turns a CacheEntry into a tagged byte stream and back. It handles the inherited row fields
 * first, then the kind, the dirty flag, the key, the two nullable times and the two DateFormatter
 * values. readObject must consume the fields in exactly the order writeObject produces them.
 */
package app.cache.page.store;

import app.achievements.Achievement;
import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Codec for {@link CacheEntry} that handles serialization
 * and deserialization of all of its fields.
 */
public final class CacheEntryCodec extends AbstractSerializer<CacheEntry> {

    /** Returns the format version for this codec. */
    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, CacheEntry val) {
        // Changing this order, or adding a field, changes the wire format. readObject would then
        // have to change with it, and getVersion may need to change too.
        CacheEntry.getCodec().writeField(out, val);
        CacheEntry.Kind.CODEC.writeValue(out, CacheEntry.getKind(val));
        out.writeBoolean(CacheEntry.isDirty(val));
        Achievement.AchievementKey.ADAPTER.writeValue(out, CacheEntry.getKey(val));
        out.writeNullableLong(CacheEntry.getAccessTime(val));
        out.writeNullableLong(CacheEntry.getExpireTime(val));
        DateFormatter.Adapter.write(out, CacheEntry.getSourceBlob(val));
        DateFormatter.Adapter.write(out, CacheEntry.getTargetBlob(val));
    }

    @Override
    public CacheEntry readObject(ControlAwareReader in, int version) {
        // Each value passes through a CacheEntry setter, and the filled entry is returned with no
        // check on its fields.
        CacheEntry entry = new CacheEntry();
        CacheEntry.getEntryCodec().readField(in, entry);
        CacheEntry.setKind(entry, CacheEntry.Kind.CODEC.readValue(in));
        CacheEntry.setDirty(entry, in.readBoolean());
        CacheEntry.setKey(entry, Achievement.AchievementKey.ADAPTER.readValue(in));
        CacheEntry.setAccessTime(entry, in.readNullableLong());
        CacheEntry.setExpireTime(entry, in.readNullableLong());
        CacheEntry.setSourceBlob(entry, DateFormatter.Adapter.read(in));
        CacheEntry.setTargetBlob(entry, DateFormatter.Adapter.read(in));
        return entry;
    }
}
