package app.diplomacy;

import app.game.save.World;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;
import game.map.hex.HexCoordinate;

/**
 * Order codec that writes references as Count ids and looks them up in the World on read.
 */
public final class SnapshotAdapter
extends NullableCodec<Order, World> {

   @Override
   public int getFieldNumber() {
      return 1;
   }

   @Override
   public void writeValue(TaggedDataWriter writer, World context, Order value) {
      // Each reference is written as its id or null, so a missing card round-trips as null.
      Count.codec.writeValue(writer, Order.getCard(value) != null ? Order.getCard(value).getValue() : null);
      writer.writeInt(value.getSource());
      Count.codec.writeValue(writer, value.getInvention() != null ? value.getInvention().getValue() : null);
      writer.writeInt(value.getLevel());
      Count.codec.writeValue(writer, value.getTurnsLeft() != null ? value.getTurnsLeft().getValue() : null);
      writer.writeInt(value.getUnit());
      writer.writeInt(value.getRoute());
      Count.codec.writeValue(writer, value.getLocation() != null ? value.getLocation().getValue() : null);
      Count.codec.writeValue(writer, value.getRule() != null ? value.getRule().getValue() : null);
      // First task is stored as a raw Count, not resolved through the World.
      Count.codec.writeValue(writer, value.getFirstTask());
      HexCoordinate.SERIALIZER.writeValue(writer, value.getCount());
      // Target and amount are written by position value and read back as units via getUnitFor.
      Count.codec.writeValue(writer, value.getTarget() != null ? value.getTarget().getPositionValue() : null);
      Count.codec.writeValue(writer, value.getAmount() != null ? value.getAmount().getPositionValue() : null);
   }

   @Override
   public Order readValue(ControlAwareReader reader, World context, int fieldNumber) {
      final Order value = new Order();
      final Count idCard = Count.codec.readValue(reader);
      // Every id read is resolved only when non-null, so absent references stay null rather than
      // failing the lookup.
      Order.setCard(value, (idCard != null) ? context.getCardFor(idCard) : null);
      Order.setSource(value, reader.readInt());
      final Count idInvention = Count.codec.readValue(reader);
      Order.setInvention(value, (idInvention != null) ? context.getCardFor(idInvention) : null);
      Order.setLevel(value, reader.readInt());
      final Count idItem = Count.codec.readValue(reader);
      // The turns-left field is resolved through getHolderFor, not as a count value.
      Order.setTurnsLeft(value, (idItem != null) ? context.getHolderFor(idItem) : null);
      Order.setUnit(value, reader.readInt());
      Order.setRoute(value, reader.readInt());
      final Count idLocation = Count.codec.readValue(reader);
      Order.setLocation(value, (idLocation != null) ? context.getSiteFor(idLocation) : null);
      final Count idRule = Count.codec.readValue(reader);
      Order.setRule(value, (idRule != null) ? context.getNationFor(idRule) : null);
      Order.setFirstTask(value, Count.codec.readValue(reader));
      Order.setCount(value, HexCoordinate.SERIALIZER.readValue(reader));
      final Count idTarget = Count.codec.readValue(reader);
      Order.setTarget(value, (idTarget != null) ? context.getUnitFor(idTarget) : null);
      final Count idAmount = Count.codec.readValue(reader);
      Order.setAmount(value, (idAmount != null) ? context.getUnitFor(idAmount) : null);
      return value;
   }

}
