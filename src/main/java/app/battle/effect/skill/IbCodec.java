/*
 * Converts an IbMessage to and from a flat stream of sixteen fields. Object references go through
 * Count.SERIALIZER, the holder through HolderRef.SERIALIZER and the plan through
 * HexCoordinate.SERIALIZER, while the four int fields are written raw. readObject consumes the
 * fields in exactly the order writeObject emits them and stores each one through IbMessage's
 * static setters. Reordering, adding or dropping a field in one method without the other shifts
 * every later field out of place.
 */
package app.battle.effect.skill;

import app.diplomacy.SetupSource.HolderRef;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;
import app.loader2.AbstractSerializer;
import game.map.hex.HexCoordinate;

public final class IbCodec extends AbstractSerializer<IbMessage> {
   @Override
   public void writeObject(TaggedDataWriter writer, IbMessage msg) {
      // The write order here defines the stream layout. Count fields that create left null for
      // absent order parts are handed to the serializer as null.
      app.id.Count.SERIALIZER.writeValue(writer, IbMessage.getOwnerRef(msg));
      Count.SERIALIZER.writeValue(writer, IbMessage.getPeerRef(msg));
      HolderRef.SERIALIZER.writeValue(writer, IbMessage.getHolder(msg));
      Count.SERIALIZER.writeValue(writer, IbMessage.getCounterpartRef(msg));
      // flags sits as a raw int between two Count values, so it must be read with readInt at the
      // same position.
      writer.writeInt(IbMessage.getFlags(msg));
      Count.SERIALIZER.writeValue(writer, IbMessage.getLedgerRef(msg));
      writer.writeInt(IbMessage.getSequence(msg));
      Count.SERIALIZER.writeValue(writer, IbMessage.getLockRef(msg));
      writer.writeInt(IbMessage.getAmountA(msg));
      writer.writeInt(IbMessage.getAmountB(msg));
      Count.SERIALIZER.writeValue(writer, IbMessage.getStateRef(msg));
      Count.SERIALIZER.writeValue(writer, IbMessage.getHistoryRef(msg));
      Count.SERIALIZER.writeValue(writer, IbMessage.getTimeRef(msg));
      HexCoordinate.SERIALIZER.writeValue(writer, IbMessage.getPlan(msg));
      Count.SERIALIZER.writeValue(writer, IbMessage.getPrimaryRef(msg));
      Count.SERIALIZER.writeValue(writer, IbMessage.getSecondaryRef(msg));
   }

   @Override
   public IbMessage readObject(ControlAwareReader reader, int version) {
      // The codec constructor ignores its argument; every field is filled from the stream below.
      IbMessage ib = new IbMessage(null);
      IbMessage.setOwnerRef(ib, app.id.Count.SERIALIZER.readValue(reader));
      IbMessage.setPeerRef(ib, Count.SERIALIZER.readValue(reader));
      IbMessage.setHolder(ib, HolderRef.SERIALIZER.readValue(reader));
      IbMessage.setCounterpartRef(ib, Count.SERIALIZER.readValue(reader));
      IbMessage.setFlags(ib, reader.readInt());
      IbMessage.setLedgerRef(ib, Count.SERIALIZER.readValue(reader));
      IbMessage.setSequence(ib, reader.readInt());
      IbMessage.setLockRef(ib, Count.SERIALIZER.readValue(reader));
      IbMessage.setAmountA(ib, reader.readInt());
      IbMessage.setAmountB(ib, reader.readInt());
      IbMessage.setStateRef(ib, Count.SERIALIZER.readValue(reader));
      IbMessage.setHistoryRef(ib, Count.SERIALIZER.readValue(reader));
      IbMessage.setTimeRef(ib, Count.SERIALIZER.readValue(reader));
      IbMessage.setPlan(ib, HexCoordinate.SERIALIZER.readValue(reader));
      IbMessage.setPrimaryRef(ib, Count.SERIALIZER.readValue(reader));
      IbMessage.setSecondaryRef(ib, Count.SERIALIZER.readValue(reader));
      return ib;
   }

   @Override
   public int getVersion() {
      // readObject never looks at its version argument, so every stream is read with this single
      // layout.
      return 1;
   }
}
