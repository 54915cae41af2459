/*
 * Saves and loads an Order, turning each object reference into a Count id on write and resolving
 * it through the World on read. The read must consume exactly the sequence the write produces, so
 * any field added or moved needs the same change on both sides. Source and target resolve through
 * getCardFor, the invention through getInvention, unit and route through getElementFor and
 * getElementDataFor, and the two tasks through getUnitFor. The ints, the location and the hex rule
 * pass through unresolved.
 */
package app.diplomacy;

import app.game.save.World;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;
import game.map.hex.HexCoordinate;

public final class SnapshotAdapter
extends NullableCodec<Order, World> {

   @Override
   public int getFieldNumber() {
      return 1;
   }

   @Override
   public void writeValue(TaggedDataWriter writer, World context, Order value) {
      // The fields go in the order of Order.create. Each reference is written as its id or null,
      // so a missing one round-trips as null.
      Count.codec.writeValue(writer, value.getSource() != null ? value.getSource().getValue() : null);
      writer.writeInt(value.getCount());
      Count.codec.writeValue(writer, value.getTarget() != null ? value.getTarget().getValue() : null);
      writer.writeInt(value.getAmount());
      Count.codec.writeValue(writer, value.getInvention() != null ? value.getInvention().getValue() : null);
      writer.writeInt(value.getLevel());
      writer.writeInt(value.getTurnsLeft());
      Count.codec.writeValue(writer, value.getUnit() != null ? value.getUnit().getValue() : null);
      Count.codec.writeValue(writer, value.getRoute() != null ? value.getRoute().getValue() : null);
      // The location is stored as a raw Count, not resolved through the World.
      Count.codec.writeValue(writer, value.getLocation());
      HexCoordinate.SERIALIZER.writeValue(writer, value.getRule());
      // The two tasks are written by position value and read back as units via getUnitFor.
      Count.codec.writeValue(writer, value.getFirstTask() != null ? value.getFirstTask().getPositionValue() : null);
      Count.codec.writeValue(writer, value.getSecondTask() != null ? value.getSecondTask().getPositionValue() : null);
   }

   @Override
   public Order readValue(ControlAwareReader reader, World context, int fieldNumber) {
      // Fields are assigned directly on the new Order, and none of them is validated here.
      final Order value = new Order();
      final Count idSource = Count.codec.readValue(reader);
      // A null id means the reference was absent when written and gives null without a World
      // lookup; a non-null id needs the World to know it.
      value.source = (idSource != null) ? context.getCardFor(idSource) : null;
      value.count = reader.readInt();
      final Count idTarget = Count.codec.readValue(reader);
      value.target = (idTarget != null) ? context.getCardFor(idTarget) : null;
      value.amount = reader.readInt();
      final Count idInvention = Count.codec.readValue(reader);
      value.invention = (idInvention != null) ? context.getInvention(idInvention) : null;
      value.level = reader.readInt();
      value.turnsLeft = reader.readInt();
      final Count idUnit = Count.codec.readValue(reader);
      value.unit = (idUnit != null) ? context.getElementFor(idUnit) : null;
      final Count idRoute = Count.codec.readValue(reader);
      value.route = (idRoute != null) ? context.getElementDataFor(idRoute) : null;
      // Kept as the raw Count, matching how writeValue stores it.
      value.location = Count.codec.readValue(reader);
      value.rule = HexCoordinate.SERIALIZER.readValue(reader);
      final Count idFirst = Count.codec.readValue(reader);
      value.firstTask = (idFirst != null) ? context.getUnitFor(idFirst) : null;
      final Count idSecond = Count.codec.readValue(reader);
      // The World must already hold the matching units for both position values to resolve.
      value.secondTask = (idSecond != null) ? context.getUnitFor(idSecond) : null;
      return value;
   }

}
