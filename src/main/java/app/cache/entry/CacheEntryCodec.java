/*
 * Converts a CacheEntry to and from the tagged binary stream at version 5. writeObject emits the
 * key, a fixed level value, the timestamp and the type string, then the bounds, the booleans, the
 * nullable flags, the two IntFixed dates and the counters, with compact integers placed between
 * groups. readObject rebuilds the entry through the serializer constructor and the static setters
 * in the same field order. Where the stream version is too old to carry a field, it assigns a
 * default instead. The field order is the format: moving a field in one method and not the other
 * misaligns everything that follows it.
 */
package app.cache.entry;

import app.format.number.IntFixed;
import app.id.Level;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * CacheEntry serializer.
 */
public final class CacheEntryCodec extends AbstractSerializer<CacheEntry> {

    /**
     * Current serializer version.
     */
    public int getVersion() { return 5; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeObject(TaggedDataWriter writer, CacheEntry cacheEntry) {
        writer.writeString(CacheEntry.keyOf(cacheEntry));
        // readObject reads this level slot and drops it, so the slot must stay on both sides even
        // though the entry stores nothing from it.
        Level.SERIALIZER.writeValue(writer, Level.ZERO); // Constant level value.
        writer.writeNullableLong(CacheEntry.timestampOf(cacheEntry));
        // types is written as a plain string; the codec does not check its content, so a
        // deserialized entry keeps whatever kind values were stored.
        writer.writeString(CacheEntry.typesOf(cacheEntry));
        // Version markers precede the fields that are read only from later versions.
        writer.writeAltCompactInt(2);
        writer.writeNullableLong(CacheEntry.minTimeOf(cacheEntry));
        writer.writeNullableLong(CacheEntry.maxTimeOf(cacheEntry));
        writer.writeNullableLong(CacheEntry.lowerBoundOf(cacheEntry));
        writer.writeNullableLong(CacheEntry.upperBoundOf(cacheEntry));
        writer.writeAltCompactInt(1);
        writer.writeBoolean(CacheEntry.enabledOf(cacheEntry));
        writer.writeBoolean(CacheEntry.visibleOf(cacheEntry));
        writer.writeAltCompactInt(3);
        writer.writeBoolean(CacheEntry.activeOf(cacheEntry));
        writer.writeAltCompactInt(1);
        writer.writeNullableBoolean(CacheEntry.primaryFlagOf(cacheEntry));
        writer.writeNullableBoolean(CacheEntry.secondaryFlagOf(cacheEntry));
        writer.writeNullableBoolean(CacheEntry.tertiaryFlagOf(cacheEntry));
        writer.writeNullableBoolean(CacheEntry.quaternaryFlagOf(cacheEntry));
        writer.writeNullableBoolean(CacheEntry.quinaryFlagOf(cacheEntry));
        writer.writeNullableBoolean(CacheEntry.senaryFlagOf(cacheEntry));
        writer.writeNullableBoolean(CacheEntry.septenaryFlagOf(cacheEntry));
        // Both dates use the same IntFixed.codec3 adapter, and readObject reads them back through
        // it in the same order, primary then secondary.
        IntFixed.codec3.writeValue(writer, CacheEntry.primaryDateOf(cacheEntry));
        IntFixed.codec3.writeValue(writer, CacheEntry.secondaryDateOf(cacheEntry));
        writer.writeNullableLong(CacheEntry.rankOf(cacheEntry));
        writer.writeNullableLong(CacheEntry.countOf(cacheEntry));
        writer.writeNullableLong(CacheEntry.totalOf(cacheEntry));
        writer.writeAltCompactInt(5);
        writer.writeNullableBoolean(CacheEntry.optionalFlagBOf(cacheEntry));
        writer.writeAltCompactInt(1);
        writer.writeAltCompactInt(4);
        writer.writeNullableBoolean(CacheEntry.optionalFlagCOf(cacheEntry));
        writer.writeAltCompactInt(1);
        writer.writeNullableBoolean(CacheEntry.optionalFlagDOf(cacheEntry));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CacheEntry readObject(ControlAwareReader reader, int version) {
        // The serializer constructor leaves fields at Java defaults, with types null and booleans
        // false, so each field below is assigned explicitly, including the defaults for older
        // versions.
        CacheEntry cacheEntry = new CacheEntry((ConstructorTag) null);
        CacheEntry.setKey(cacheEntry, reader.readString());
        Level.SERIALIZER.readValue(reader); // Value is discarded.
        CacheEntry.setTimestamp(cacheEntry, reader.readNullableLong());
        CacheEntry.setTypes(cacheEntry, reader.readString());
        // Streams older than version 2 carry no bounds, so all four become null, which matches
        // what create gives a new entry.
        if (version >= 2) {
            CacheEntry.setMinTime(cacheEntry, reader.readNullableLong());
            CacheEntry.setMaxTime(cacheEntry, reader.readNullableLong());
            CacheEntry.setLowerBound(cacheEntry, reader.readNullableLong());
            CacheEntry.setUpperBound(cacheEntry, reader.readNullableLong());
        } else {
            CacheEntry.setMinTime(cacheEntry, (Long) null);
            CacheEntry.setMaxTime(cacheEntry, (Long) null);
            CacheEntry.setLowerBound(cacheEntry, (Long) null);
            CacheEntry.setUpperBound(cacheEntry, (Long) null);
        }
        CacheEntry.setEnabled(cacheEntry, reader.readBoolean());
        CacheEntry.setVisible(cacheEntry, reader.readBoolean());
        // Before version 3 there is no active value in the stream, so active is set to true, the
        // same default create uses.
        if (version >= 3) {
            CacheEntry.setActive(cacheEntry, reader.readBoolean());
        } else {
            CacheEntry.setActive(cacheEntry, true);
        }
        CacheEntry.setPrimaryFlag(cacheEntry, reader.readNullableBoolean());
        CacheEntry.setSecondaryFlag(cacheEntry, reader.readNullableBoolean());
        CacheEntry.setTertiaryFlag(cacheEntry, reader.readNullableBoolean());
        CacheEntry.setQuaternaryFlag(cacheEntry, reader.readNullableBoolean());
        CacheEntry.setQuinaryFlag(cacheEntry, reader.readNullableBoolean());
        CacheEntry.setSenaryFlag(cacheEntry, reader.readNullableBoolean());
        CacheEntry.setSeptenaryFlag(cacheEntry, reader.readNullableBoolean());
        CacheEntry.setPrimaryDate(cacheEntry, IntFixed.codec3.readValue(reader));
        CacheEntry.setSecondaryDate(cacheEntry, IntFixed.codec3.readValue(reader));
        CacheEntry.setRank(cacheEntry, reader.readNullableLong());
        CacheEntry.setCount(cacheEntry, reader.readNullableLong());
        CacheEntry.setTotal(cacheEntry, reader.readNullableLong());
        // The gates differ: a version 4 stream yields optionalFlagB null but reads optionalFlagC,
        // while version 5 reads both.
        if (version >= 5) {
            CacheEntry.setOptionalFlagB(cacheEntry, reader.readNullableBoolean());
        } else {
            CacheEntry.setOptionalFlagB(cacheEntry, (Boolean) null);
        }
        if (version >= 4) {
            CacheEntry.setOptionalFlagC(cacheEntry, reader.readNullableBoolean());
        } else {
            CacheEntry.setOptionalFlagC(cacheEntry, null);
        }
        // optionalFlagD has no version gate and is read from every stream.
        CacheEntry.setOptionalFlagD(cacheEntry, reader.readNullableBoolean());
        return cacheEntry;
    }

}
