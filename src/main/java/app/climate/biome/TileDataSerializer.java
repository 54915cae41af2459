/*
 * Writes and reads Layer.TileData in a fixed layout: the data's own version and the tile count,
 * then a picture, id and offset for each primary tile. After that comes a flag and, if it is set,
 * an alternate picture, id and offset for each tile. Reader and writer walk this layout in the
 * same order.
 */
package app.climate.biome;

import app.film.Picture;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TileDataSerializer extends AbstractSerializer<Layer.TileData> {

    @Override
    public void writeObject(final TaggedDataWriter out, final Layer.TileData value) {
        // This is the data's version field, which picks the atlas; getVersion below is the format
        // version the framework passes to readObject.
        out.writeInt(value.version);
        out.writeInt(value.tiles.length);

        for (int i = 0; i < value.tiles.length; ++i) {
            Picture.FACTORY.writeValue(out, value.tiles[i]);
            out.writeInt(value.primaryIds[i]);
            out.writeInt(value.primaryOffsets[i]);
        }

        if (value.altTiles != null) {
            out.writeBoolean(true);

            for (int i = 0; i < value.altTiles.length; ++i) {
                Picture.FACTORY.writeValue(out, value.altTiles[i]);
                out.writeInt(value.altIds[i]);
                out.writeInt(value.altOffsets[i]);
            }
        } else {
            out.writeBoolean(false);
        }
    }

    @Override
    public Layer.TileData readObject(final ControlAwareReader in, final int version) {
        final Layer.TileData result = new Layer.TileData();
        result.version = in.readInt();
        final int count = in.readInt();
        result.tiles = new Picture[count];
        result.primaryIds = new int[count];
        result.primaryOffsets = new int[count];

        int i;
        for (i = 0; i < count; ++i) {
            result.tiles[i] = Picture.FACTORY.readValue(in);
            result.primaryIds[i] = in.readInt();
            result.primaryOffsets[i] = in.readInt();
        }

        if (in.readBoolean()) {
            // The alternate arrays are sized by the primary count and no separate alternate count
            // is stored, so they must be as long as the primary arrays for the data to read back.
            result.altTiles = new Picture[count];
            result.altIds = new int[count];
            result.altOffsets = new int[count];

            for (i = 0; i < count; ++i) {
                result.altTiles[i] = Picture.FACTORY.readValue(in);
                result.altIds[i] = in.readInt();
                result.altOffsets[i] = in.readInt();
            }
        }

        return result;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
