/*
 * Saves a Biome as one byte holding its ordinal and reads it back by indexing Biome.getValues(),
 * so adding or reordering constants changes what saved bytes mean.
 */
package app.climate.biome;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class BiomeAdapter extends AbstractSerializer<Biome> {
    @Override
    public void writeObject(TaggedDataWriter buffer, Biome obj) {
        buffer.writeByte((byte) obj.ordinal());
    }

    @Override
    public Biome readObject(ControlAwareReader reader, int version) {
        return Biome.getValues()[reader.readByte()];
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
