/*
 * Saves and loads a Board: the tile count, every tile through the tile codec, width, height and
 * wrapping, then the date, balance, overlay, snapshot and the later fields. readValue must read in
 * exactly the order writeValue writes, and it fills defaults for fields that older versions lack.
 */
package app.game.map;

import app.climate.biome.PageSet;
import app.diplomacy.Occupant;
import app.game.save.World;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;
import app.model.card.Snapshot;

import java.util.ArrayList;
import java.util.List;

public final class BoardCodec extends NullableCodec<Board,World> {
  @Override
  public void writeValue(TaggedDataWriter writer, World world, Board board) {
    // The count comes first so the reader knows how many tiles follow before it knows width and
    // height.
    writer.writeInt(Board.getTiles(board).length);
    for(int i = 0;i < Board.getTiles(board).length;++i) {
      Tile.codec.writeOptionalField(writer, world, Board.getTiles(board)[i]);
    }
    writer.writeInt(Board.getWidth(board));
    writer.writeInt(Board.getHeight(board));
    writer.writeBoolean(Board.isWrapping(board));
    CalendarDate.serializer.writeValue(writer, Board.getClimate(board));
    GameBalance.SERIALIZER.writeValue(writer, Board.getDecor(board));
    PageSet.serializer.writeValue(writer, Board.getOverlay(board));
    Snapshot.SERIALIZER.writeOptionalField(writer, world, Board.getStructure(board));
    // The fields after this marker are the ones readValue reads only from version 2 on.
    writer.writeAltCompactInt(2);
    Occupant.SERIALIZER.writeOptionalField(writer, world, Board.getOccupant(board));
    // Likewise, the fields after this marker are read only from version 3 on.
    writer.writeAltCompactInt(3);
    writer.writeInt(board.cityLimit);
    writer.writeInt(board.era.techLevel);
    writer.writeInt(board.maxValue);
    writer.writeAltCompactInt(1);
  }
  @Override
  public Board readValue(ControlAwareReader reader, World world, int version) {
    Board board = new Board();
    int tileCount = reader.readInt();
    // A negative count is rejected before any tile is read.
    if(tileCount < 0) {
      throw new IllegalStateException("Invalid tile count: " + tileCount);
    }
    List<Tile> tiles = new ArrayList<>();
    for(int i = 0;i < tileCount;++i) {
      tiles.add(Tile.codec.readOptionalField(reader, world));
    }
    Board.setTiles(board, tiles.toArray(new Tile[0]));
    int width = reader.readInt();
    int height = reader.readInt();
    // The product is taken as a long so it cannot overflow: 65536 by 65536 would be 0 as an int
    // and would wrongly match an empty board.
    if(width < 0 || height < 0 || (long)width * height != tileCount) {
      throw new IllegalStateException("Board size " + width + "x" + height + " does not match tile count " + tileCount);
    }
    Board.setWidth(board, width);
    Board.setHeight(board, height);
    Board.setWrapping(board, reader.readBoolean());
    Board.setClimate(board, CalendarDate.serializer.readValue(reader));
    Board.setDecor(board, GameBalance.SERIALIZER.readValue(reader));
    Board.setOverlay(board, PageSet.serializer.readValue(reader));
    Board.setStructure(board, Snapshot.SERIALIZER.readOptionalField(reader, world));
    // The occupant was only added in format version 2.
    if(version >= 2) {
      Board.setOccupant(board, Occupant.SERIALIZER.readOptionalField(reader, world));
    } else {
      // Older data gets the same default occupant that Board.create uses.
      Board.setOccupant(board, Occupant.createDefault());
    }
    // The city limit, the era's tech level and the maximum were added in format version 3; older
    // boards have no limit and both at 0.
    if(version >= 3) {
      board.cityLimit = reader.readInt();
      board.era.techLevel = reader.readInt();
      board.maxValue = reader.readInt();
    }
    return board;
  }
  @Override
  public int getFieldNumber() {
    return 3;
  }
}
