/*
 * Saves and loads one Tile field by field: enum values as ordinal bytes, then the label, position,
 * elevation and environment, then the owner, the Level slots and the occupant as Count ids, and
 * the version-2 flags last. Reading turns those ids back into objects through the World's lookups
 * and must follow the write order exactly.
 */
package app.game.map;

import app.civ.Element;
import app.climate.biome.ClimateCell;
import app.diplomacy.Unit;
import app.game.save.World;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;
import app.id.Count;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;

public final class TileCodec extends NullableCodec<Tile,World> {
  @Override
  public void writeValue(TaggedDataWriter writer, World world, Tile tile) {
    // Only the ordinal is stored, so reordering the enum constants changes what saved bytes mean.
    writer.writeByte((byte)Tile.getTerrain(tile).ordinal());
    // -1 stands for no feature; the reader turns any negative byte back into null.
    writer.writeByte(Tile.getFeature(tile)!=null?(byte)Tile.getFeature(tile).ordinal():(byte)-1);
    writer.writeString(Tile.getLabel(tile));
    HexCoordinate.SERIALIZER.writeValue(writer, Tile.getPosition(tile));
    writer.writeShort(Tile.getElevation(tile));
    app.climate.biome.Tile.serializer.writeValue(writer, Tile.getEnvironment(tile));
    Unit owner = Tile.getOwner(tile);
    // The owner is stored as the Count its getPosition returns, or as a null id when there is
    // none.
    Count ownerId = owner!=null?Tile.getOwner(tile).getPosition():null;
    Count.SERIALIZER.writeValue(writer, ownerId);
    ClimateCell.ADAPTER.writeOptionalField(writer, world, Tile.getStructure(tile));
    for(int i = 0;i<Level.getValues().length;i++) {
      // One id is written per Level value, null for an empty slot, so the reader reads exactly
      // that many.
      Count unitId = Tile.getUnitSlots(tile)[i]!=null?Tile.getUnitSlots(tile)[i].getValue():null;
      Count.SERIALIZER.writeValue(writer, unitId);
    }
    Count occupantId = Tile.getOccupant(tile)!=null?Tile.getOccupant(tile).getValue():null;
    Count.SERIALIZER.writeValue(writer, occupantId);
    // The locked and tinted flags, the relief and the activity follow from version 2 on.
    writer.writeAltCompactInt(2);
    writer.writeBoolean(tile.locked);
    writer.writeBoolean(tile.tinted);
    writer.writeByte((byte)tile.relief.ordinal());
    writer.writeBoolean(tile.activity.active);
  }
  @Override
  public Tile readValue(ControlAwareReader reader, World world, int version) {
    Tile tile = new Tile();
    Tile.setTerrain(tile, Tile.Terrain.getAll()[reader.readByte()]);
    byte featureIndex = reader.readByte();
    Tile.setFeature(tile, featureIndex>=0?Tile.Feature.getAll()[featureIndex]:null);
    Tile.setLabel(tile, reader.readString());
    Tile.setPosition(tile, HexCoordinate.SERIALIZER.readValue(reader));
    Tile.setElevation(tile, reader.readShort());
    Tile.setEnvironment(tile, app.climate.biome.Tile.serializer.readValue(reader));
    Count ownerId = Count.SERIALIZER.readValue(reader);
    Tile.setOwner(tile, ownerId!=null?world.getOwner(ownerId):null);
    Tile.setStructure(tile, ClimateCell.ADAPTER.readOptionalField(reader, world));
    // A new slot array sized to the Level count is set before the loop fills it by index.
    Tile.setUnitSlots(tile, new Element[Level.getValues().length]);
    for(int i = 0;i<Level.getValues().length;i++) {
      Count unitId = Count.SERIALIZER.readValue(reader);
      Tile.getUnitSlots(tile)[i] = unitId!=null?world.getPieceFor(unitId):null;
    }
    Count occupantId = Count.SERIALIZER.readValue(reader);
    Tile.setOccupant(tile, occupantId!=null?world.getPieceFor(occupantId):null);
    // Data from before version 2 leaves the tile unlocked, untinted, flat and inactive.
    if(version>=2) {
      tile.locked = reader.readBoolean();
      tile.tinted = reader.readBoolean();
      // The relief is looked up by the stored ordinal, so it depends on the enum order at write
      // time.
      tile.relief = Tile.Relief.values()[reader.readByte()];
      tile.activity.active = reader.readBoolean();
    }
    return tile;
  }
  @Override
  public int getFieldNumber() {
    return 2;
  }
}
