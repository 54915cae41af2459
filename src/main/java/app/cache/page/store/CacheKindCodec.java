package app.cache.page.store;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Codec for {@link CacheEntry.Kind} that serializes
 * kind as a single byte ordinal.
 */
public final class CacheKindCodec extends AbstractSerializer<CacheEntry.Kind> {

    /** Returns the format version for this codec. */
    @Override
    public int getVersion() {
        return 1;
    }

    /**
     * Writes the kind as its ordinal, so reordering or inserting Kind constants changes the
     * meaning of data already stored.
     */
    @Override
    public void writeObject(TaggedDataWriter out, CacheEntry.Kind val) {
        out.writeByte((byte) val.ordinal());
    }

    @Override
    public CacheEntry.Kind readObject(ControlAwareReader in, int version) {
        // A byte outside the Kind range throws ArrayIndexOutOfBoundsException, and so does a
        // negative byte.
        return CacheEntry.Kind.getValues()[in.readByte()];
    }
}
