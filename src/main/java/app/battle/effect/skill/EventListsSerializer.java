/*
 * Encodes a MoveList as two length-prefixed lists: an int count then each PageSet.PageEntry, and
 * then an int count then each HexCoordinate. Decoding reads each count first and rebuilds both
 * lists as new ArrayLists, keeping the written order.
 */
package app.battle.effect.skill;

import app.climate.biome.PageSet;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import game.map.hex.HexCoordinate;
import java.util.ArrayList;

public final class EventListsSerializer extends AbstractSerializer<MoveList> {

   @Override
   public void writeObject(TaggedDataWriter output, MoveList value) {
      // The count is written first so readObject knows how many entries follow; an empty list
      // writes just 0 and no entries.
      output.writeInt(MoveList.getMoves(value).size());

      int i;
      for(i = 0; i < MoveList.getMoves(value).size(); ++i) {
         PageSet.PageEntry.serializer.writeValue(output, (PageSet.PageEntry)MoveList.getMoves(value).get(i));
      }

      output.writeInt(MoveList.getCells(value).size());

      for(i = 0; i < MoveList.getCells(value).size(); ++i) {
         HexCoordinate.SERIALIZER.writeValue(output, (HexCoordinate)MoveList.getCells(value).get(i));
      }

   }

   @Override
   public MoveList readObject(ControlAwareReader input, int version) {
      MoveList moveList = new MoveList((EventListsSerializer)null);
      int moveCount = input.readInt();
      // A fresh list is installed before the loop adds to it, so a count of 0 leaves an empty list
      // rather than an unset one.
      MoveList.setMoves(moveList, new ArrayList());

      for(int i = 0; i < moveCount; ++i) {
         MoveList.getMoves(moveList).add(PageSet.PageEntry.serializer.readValue(input));
      }

      int cellCount = input.readInt();
      // The cells are read only after every move, matching the order writeObject used.
      MoveList.setCells(moveList, new ArrayList());

      for(int i = 0; i < cellCount; ++i) {
         MoveList.getCells(moveList).add(HexCoordinate.SERIALIZER.readValue(input));
      }

      return moveList;
   }

   @Override
   public int getVersion() {
      return 1;
   }
}
