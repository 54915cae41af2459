/*
 * Serializes a biome Tile in this order: its region through Biome.serializer, height and fertility
 * as bytes, the terrain ordinal as a byte, the flagged bit, and the morale modifier behind a
 * version marker. readObject reads the same order and leaves morale at 0 for data older than
 * version 2.
 */
package app.climate.biome;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class StateSerializer extends AbstractSerializer<Tile> {

  //-------------------------------------------------------

  @Override
  public int getVersion() {
    return 2;
  }

  //-------------------------------------------------------

  @Override
  public void writeObject(final TaggedDataWriter buf, final Tile tile) {
    //mRegion
    Biome.serializer.writeValue(buf, Tile.getRegion(tile));
    //mHeight
    buf.writeByte(Tile.getHeight(tile));
    //mFertility
    buf.writeByte(Tile.getFertility(tile));
    //mTerrain
    buf.writeByte((byte) Tile.getTerrain(tile).ordinal());
    //mFlagged
    buf.writeBoolean(Tile.isFlaggedOf(tile));
    //morale (version 2)
    buf.writeAltCompactInt(2);
    // Morale is kept in the tile's Modifiers object rather than on the tile itself.
    buf.writeInt(tile.getModifiers().morale);
  }

  //-------------------------------------------------------

  @Override
  public Tile readObject(final ControlAwareReader buf, @SuppressWarnings("unused") final int version) {
    // The terrain byte indexes Terrain.getAll(), so the constant order EARTH, WATER, WATER_DENIZEN
    // is fixed by saved data.
    final Tile tile = new Tile();
    //mRegion
    Tile.setRegion(tile, Biome.serializer.readValue(buf));
    //mHeight
    Tile.setHeight(tile, buf.readByte());
    //mFertility
    Tile.setFertility(tile, buf.readByte());
    //mTerrain
    Tile.setTerrain(tile, Tile.Terrain.getAll()[buf.readByte()]);
    //mFlagged
    Tile.setFlaggedOf(tile, buf.readBoolean());
    //morale: ground from before version 2 gives none
    if (version >= 2) {
      // morale is package-private, which this serializer can reach from the same package.
      tile.getModifiers().morale = buf.readInt();
    }
    return tile;
  }

}
