/*
 * Writes and reads a MoveUnit's turns, fortify and order state, tile, movement, facing, progress
 * and work fields as one versioned record. writeValue always emits the newest layout. readValue is
 * given the version the data was saved with, reads only the fields that version holds and leaves
 * or derives the rest. Nothing in the stream names a field, so both methods must keep the same
 * field order.
 */
package app.model.codec;

import app.loader2.NullableCodec;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.game.save.World;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;
import app.estate.codec.UnitOrder;

public final class ComponentCodec extends NullableCodec<MoveUnit, World> {
   /**
    * 3 is the highest version readValue tells apart.
    */
   @Override
   public int getFieldNumber() {
      return 3;
   }

   @Override
   public void writeValue(TaggedDataWriter out, World context, MoveUnit value) {
      out.writeInt(value.getTurns());
      out.writeBoolean(value.isFortified());
      out.writeBoolean(value.getOrder() == UnitOrder.ENCAMP);
      // The markers 2 and 3 come just before the fields readValue reads only from versions 2 and 3
      // on; what follows marker 1 is read in every version.
      out.writeAltCompactInt(2);
      UnitOrder.SERIALIZER.writeValue(out, value.getOrder());
      HexCoordinate.SERIALIZER.writeValue(out, value.getTile());
      out.writeAltCompactInt(1);
      out.writeInt(value.getMoves());
      out.writeInt(value.getStrength());
      Direction.SERIALIZER.writeValue(out, value.getDirection());
      // Progress is kept in one byte, so only -128 to 127 come back unchanged; 200 is read back as
      // -56.
      out.writeByte((byte) value.getProgress());
      // The work, self-destruct, upkeep and ownership values follow from version 3 on.
      out.writeAltCompactInt(3);
      out.writeBoolean(value.inProgress);
      out.writeBoolean(value.stacked);
      out.writeBoolean(value.selfDestruct);
      out.writeBoolean(value.unrestricted);
      out.writeBoolean(value.mounted);
      out.writeBoolean(value.carryingUnit);
      out.writeBoolean(value.present);
      out.writeInt(value.remaining);
      out.writeInt(value.total);
      out.writeInt(value.timer);
      out.writeInt(value.timerStart);
      out.writeInt(value.penaltyPercent);
      out.writeInt(value.costValue.value);
      out.writeBoolean(value.owned);
   }

   @Override
   public MoveUnit readValue(ControlAwareReader in, World context, int version) {
      MoveUnit value = new MoveUnit();
      value.restoreTurns(in.readInt());
      value.setFortified(in.readBoolean());
      // Version 1 saved only the encamp flag: true restores ENCAMP, and false clears both the
      // order and the tile.
      if (version == 1) {
         if (in.readBoolean()) value.setOrder(UnitOrder.ENCAMP);
         else {
            value.setOrder(null);
            value.setTile(null);
         }
      } else if (version >= 2) {
         in.skipByte();
         value.setOrder(UnitOrder.SERIALIZER.readValue(in));
         value.setTile(HexCoordinate.SERIALIZER.readValue(in));
      }

      value.setMoves(in.readInt());
      value.setStrength(in.readInt());
      value.setFacing(Direction.SERIALIZER.readValue(in));
      value.setProgress(in.readByte());
      // Older versions leave them off and 0, the timer at -1.
      if (version >= 3) {
         value.inProgress = in.readBoolean();
         value.stacked = in.readBoolean();
         value.selfDestruct = in.readBoolean();
         value.unrestricted = in.readBoolean();
         value.mounted = in.readBoolean();
         value.carryingUnit = in.readBoolean();
         value.present = in.readBoolean();
         value.remaining = in.readInt();
         value.total = in.readInt();
         value.timer = in.readInt();
         value.timerStart = in.readInt();
         value.penaltyPercent = in.readInt();
         value.costValue.value = in.readInt();
         value.owned = in.readBoolean();
      }
      return value;
   }

}
