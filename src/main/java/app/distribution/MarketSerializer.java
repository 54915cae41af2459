/*
 * Stores a market as its key string at format version 1 and restores it with Market.fromKey, so a
 * key no longer listed reads back as null.
 */
package app.distribution;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class MarketSerializer extends AbstractSerializer<Market>
{
    @Override
    public int getVersion()
    {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter writer, Market value)
    {
        writer.writeString(value.getKey());
    }

    @Override
    public Market readObject(ControlAwareReader reader, int flag)
    {
        return Market.fromKey(reader.readString());
    }
}
